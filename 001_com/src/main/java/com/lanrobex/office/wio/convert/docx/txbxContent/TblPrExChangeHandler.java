/*
 * Builds a CT_TblPrExChange from a tblPrExChange element. Its id, author and date attributes are
 * copied at tag start, and a nested tblPrEx child is parsed by TblPrExBaseHandler and appended via
 * addTblPrExBase. The finished record goes to the parent consumer at tag end.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPrExBase;
import com.lanrobex.office.opc.wml.CT_TblPrExChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExChangeHandler extends OOXMLFixedTagWithChildrenHandler implements
		TblPrExBaseHandler.ITblPrExBaseConsumer
{
	private ITblPrExChangeConsumer parentConsumer;
	
	private CT_TblPrExChange tblPrExChange;
	
	public TblPrExChangeHandler(ITblPrExChangeConsumer parentConsumer) {
		super("tblPrExChange");
		
		this.parentConsumer = parentConsumer;
		tblPrExChange = new CT_TblPrExChange();
		tblPrExChange.setTagName("tblPrExChange");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		parentConsumer.addTblPrExChange(tblPrExChange);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAttributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(pchName, pAttributes, parser);
		
		// Keys are the prefix of namespace ID -1 followed directly by id, author or date. A
		// missing attribute returns null and the field keeps its constructed value, so a partial
		// set of attributes is accepted.
		final String pfx = parser.GetNameSpaceByID(-1).getPrefix();
		String val = pAttributes.getValue(pfx + "id");
		if (val != null)
			tblPrExChange.id = val;
		
		val = pAttributes.getValue(pfx + "author");
		if (val != null)
			tblPrExChange.author = val;
		
		val = pAttributes.getValue(pfx + "date");
		if (val != null)
			tblPrExChange.date = val;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		if ("tblPrEx".equals(tagName)) {
			// The nested tblPrEx uses the base handler, which has no tblPrExChange branch. The
			// nested properties therefore cannot contain another change record.
			StartAndPushHandler(new TblPrExBaseHandler(this), parser, name, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addTblPrExBase(CT_TblPrExBase tblPrEx) {
		tblPrExChange.appendMember(tblPrEx);
	}

	public interface ITblPrExChangeConsumer {
		public void addTblPrExChange(CT_TblPrExChange tblPrExChange);
	}
}
