/*
 * Copies the w and type attributes of a width-style element into a CT_TblWidth tagged with the
 * caller's element name. It hands the object to the consumer as soon as the start tag is parsed,
 * because there are no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;

public class TblWidthHandler extends OOXMLFixedTagAttrOnlyHandler{

	private CT_TblWidth tblWidth;
	private ITblWidthConsumer parentConsumer;

	public TblWidthHandler(ITblWidthConsumer parentConsumer,String tagName) {
		super("tblWidth");
		this.parentConsumer = parentConsumer;
		tblWidth = new CT_TblWidth();
		// The handler itself keeps the fixed name tblWidth, while the model element carries the
		// real tag name, such as tblW or tblInd.
		tblWidth.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String pchName, Attributes pAtts,
			OOXMLParser xmlParser) throws OOXMLException {
		super.StartParsingTag(pchName, pAtts, xmlParser);
		// Attribute keys are built by joining this prefix directly to the local name, with nothing
		// added between them.
		String pref = xmlParser.GetNameSpaceByID(-1).getPrefix();
		String value = pAtts.getValue(pref+"w");
		// An absent attribute leaves the field at its constructed value.
		if(value!=null)
		{
			tblWidth.w = value;
		}
		value = pAtts.getValue(pref+"type");
		if(value!=null)
		{
			tblWidth.type = value;
		}
		parentConsumer.addTblWidth(tblWidth);
	}


	public interface ITblWidthConsumer{
		void addTblWidth(CT_TblWidth tblWidth);
		
	}

}
