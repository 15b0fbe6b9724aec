/*
 * Collects the border children of a tcBorders element into a CT_TcBorders. Each of the ten
 * recognised side or diagonal names gets its own BorderHandler, constructed with that name. Every
 * finished border comes back through addBorder and is appended in arrival order. The completed
 * object goes to the parent consumer only when the tcBorders element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_TcBorders;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcBordersHandler extends OOXMLFixedTagWithChildrenHandler implements BorderHandler.IBorderConsumer{

	public TcBordersHandler(ITcBordersConsumer parentConsumer) {
		super("tcBorders");
		this.parentConsumer = parentConsumer;
		tcBorders = new CT_TcBorders();
        tcBorders.setTagName("tcBorders");
	}
	/**
	 * Set in the constructor above these declarations; used only once, at tag end.
	 */
	private ITcBordersConsumer parentConsumer;
	/**
	 * Shared target of every addBorder call.
	 */
	private CT_TcBorders tcBorders;
	@Override
	protected void OnTagEnd(OOXMLParser xmlParser)throws OOXMLException{
		super.OnTagEnd(xmlParser);
		parentConsumer.addTcBorders(tcBorders);
	}
	@Override
	public void StartParsingTag(String pchName, Attributes pAtts,
			OOXMLParser xmlParser) throws OOXMLException 
	{
		super.StartParsingTag(pchName, pAtts, xmlParser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser xmlParser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name,xmlParser);
		// All ten branches use the same handler class and differ only in the name given to it, so
		// both the start/end and the left/right forms are accepted and each becomes its own
		// member.
		if("top".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "top"), xmlParser, name, attributes);
		}else if("start".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "start"), xmlParser, name, attributes);
		}else if("left".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "left"), xmlParser, name, attributes);
		}else if("bottom".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "bottom"), xmlParser, name, attributes);
		}else if("end".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "end"), xmlParser, name, attributes);
		}else if("right".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "right"), xmlParser, name, attributes);
		}else if("insideH".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "insideH"), xmlParser, name, attributes);
		}else if("insideV".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "insideV"), xmlParser, name, attributes);
		}else if("tl2br".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "tl2br"), xmlParser, name, attributes);
		}else if("tr2bl".equals(tagName))
		{
			StartAndPushHandler(new BorderHandler(this, "tr2bl"), xmlParser, name, attributes);
		}
		else
		{
			// Unrecognised children add no border.
			xmlParser.StartUnknownTag();
		}
	}
	public interface ITcBordersConsumer{
		void addTcBorders(CT_TcBorders tcBorders);
	}
	@Override
	public void addBorder(CT_Border border) {
		// There is no duplicate check, so two top elements produce two members.
		this.tcBorders.appendMember(border);;
	}
	
}
