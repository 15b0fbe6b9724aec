/*
 * Holds a text field element: its id and type attributes, plus optional run properties (rPr),
 * paragraph properties (pPr) and a text child t, each created when getHandlerWithSetMember is
 * asked for it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextField extends ElementRecord {

	public String id = null;
	public String type;
	
	public CT_TextCharacterProperties rPr;
	public CT_TextParagraphProperties pPr; 
	public stringType t;  
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// id has no null check, so the attribute is required: without it, new String(null) throws
		// NullPointerException, whereas type simply stays null when absent.
		String value = atts.getValue("id");
		this.id = new String(value);
		value = atts.getValue("type");
		if (value != null)
			this.type = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newRecord;
		if ("rPr".equals(localName)) {
			rPr = new CT_TextCharacterProperties();
			newRecord = rPr;
		} else if ("pPr".equals(localName)) {
			pPr = new CT_TextParagraphProperties();
			newRecord = pPr;
		} else if ("t".equals(localName)) {
			t = new stringType();
			newRecord = t;
		} else {
			throw new RuntimeException("Element 'CT_TextField' sholdn't have child element '" + localName + "'!");
		}
		return newRecord;
	}
	
	
}
