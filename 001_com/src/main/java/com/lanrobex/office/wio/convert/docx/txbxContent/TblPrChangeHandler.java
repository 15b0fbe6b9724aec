/*
 * Builds a CT_TblPrChange from a tblPrChange element. Its id, author and date attributes are
 * copied when the tag starts, and a nested tblPr child is parsed by TblPrBaseHandler and appended
 * via addTblPrBase. The finished record is passed to the parent consumer when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPrBase;
import com.lanrobex.office.opc.wml.CT_TblPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrChangeHandler extends OOXMLFixedTagWithChildrenHandler implements
		TblPrBaseHandler.ITblPrBaseConsumer
{
	private ITblPrChangeConsumer parentConsumer;
	
	private CT_TblPrChange tblPrChange;
	
	public TblPrChangeHandler(ITblPrChangeConsumer parentConsumer) {
		super("tblPrChange");
		
		this.parentConsumer = parentConsumer;
		tblPrChange = new CT_TblPrChange();
		tblPrChange.setTagName("tblPrChange");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		parentConsumer.addTblPrChange(tblPrChange);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAttributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(pchName, pAttributes, parser);
		
		// Attribute keys are formed by joining the prefix of the namespace returned for ID -1
		// directly with the local name, so a prefix string p gives the key p + "id". An absent
		// attribute returns null and leaves the field as constructed.
		final String pfx = parser.GetNameSpaceByID(-1).getPrefix();
		String val = pAttributes.getValue(pfx + "id");
		if (val != null)
			tblPrChange.id = val;
		
		val = pAttributes.getValue(pfx + "author");
		if (val != null)
			tblPrChange.author = val;
		
		val = pAttributes.getValue(pfx + "date");
		if (val != null)
			tblPrChange.date = val;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(name, parser);
		if ("tblPr".equals(tagName)) {
			// Only tblPr is accepted here, and each tblPr child found is appended. Anything else
			// goes to unknown-tag handling.
			StartAndPushHandler(new TblPrBaseHandler(this), parser, name, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addTblPrBase(CT_TblPrBase tblPr) {
		tblPrChange.appendMember(tblPr);
	}

	public interface ITblPrChangeConsumer {
		public void addTblPrChange(CT_TblPrChange tblPrChange);
	}
}
