/*
 * Parses a tblGridChange element into a CT_TblGridChange. StartParsingTag reads its numeric id
 * attribute, and handleStartElement routes a tblGrid child to a TblGridBaseHandler, whose result
 * comes back through addTblGridBase. OnTagEnd hands the completed object to the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGridBase;
import com.lanrobex.office.opc.wml.CT_TblGridChange;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblGridChangeHandler extends OOXMLFixedTagWithChildrenHandler implements TblGridBaseHandler.ITblGridBaseConsumer {
	
	public interface ITblGridChangeConsumer {
		public void addTblGridChange(CT_TblGridChange e);
	}
	
	private CT_TblGridChange tblGridChange;
	
	private ITblGridChangeConsumer parentConsumer;

	public TblGridChangeHandler(ITblGridChangeConsumer parentConsumer) {
		super("tblGridChange");
		this.parentConsumer = parentConsumer;
		tblGridChange = new CT_TblGridChange();
		tblGridChange.setTagName("tblGridChange");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblGridChange(tblGridChange);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String v = attributes.getValue(nsPrefix + "id");
		if (v != null) {
			// The id is read as a long and then widened, so "42" becomes BigInteger 42. A
			// non-numeric value, or one beyond the long range, makes Long.parseLong throw
			// NumberFormatException, which is unchecked and is not wrapped in OOXMLException.
			tblGridChange.id = BigInteger.valueOf(Long.parseLong(v));
		}
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		String cur = StripTagName(url, parser);
		if ("tblGrid".equals(cur)) {
			StartAndPushHandler(new TblGridBaseHandler(this), parser, url, attr);
		} else {
			// Only tblGrid is recognised as a child; anything else is left to the parser.
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addTblGridBase(CT_TblGridBase e) {
		tblGridChange.appendMember(e);
	}
	
}
