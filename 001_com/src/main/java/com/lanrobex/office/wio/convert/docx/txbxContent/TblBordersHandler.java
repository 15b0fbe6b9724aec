/*
 * Parses a tblBorders element into a CT_TblBorders. Each recognised side element gets its own
 * BorderHandler, which reports the parsed CT_Border back through addBorder. The borders are
 * appended in the order they arrive, and the whole set goes to the parent in OnTagEnd after the
 * element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_TblBorders;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblBordersHandler extends OOXMLFixedTagWithChildrenHandler implements BorderHandler.IBorderConsumer {
	
	public interface ITblBordersConsumer {
		public void addTblBorders(CT_TblBorders e);
	}
	
	private CT_TblBorders tblBorders;
	
	private ITblBordersConsumer parentConsumer;

	public TblBordersHandler(ITblBordersConsumer parentConsumer) {
		super("tblBorders");
		this.parentConsumer = parentConsumer;
		tblBorders = new CT_TblBorders();
		tblBorders.setTagName("tblBorders");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblBorders(tblBorders);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		// The logical names start and end and the physical names left and right are all accepted
		// as separate tags, so up to eight distinct border tags are recognised, and each is parsed
		// the same way.
		String cur = StripTagName(url, parser);
		if ("top".equals(cur)) {
			// The side name passed in here is the only place the side is recorded, because
			// addBorder receives no side of its own.
			StartAndPushHandler(new BorderHandler(this, "top"), parser, url, attr);
		} else if ("start".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "start"), parser, url, attr);
		} else if ("left".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "left"), parser, url, attr);
		} else if ("bottom".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "bottom"), parser, url, attr);
		} else if ("end".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "end"), parser, url, attr);
		} else if ("right".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "right"), parser, url, attr);
		} else if ("insideH".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "insideH"), parser, url, attr);
		} else if ("insideV".equals(cur)) {
			StartAndPushHandler(new BorderHandler(this, "insideV"), parser, url, attr);
		} else {
			// Unknown children are left to the parser and add no border.
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addBorder(CT_Border e) {
		tblBorders.appendMember(e);
	}
	
}
