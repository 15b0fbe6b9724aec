/*
 * Stores the required val attribute of a textbox tight-wrap element as raw text and rejects every
 * child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TextboxTightWrap">
 * <attribute name="val" type="ST_TextboxTightWrap" use="required"/>
 * </complexType >
 */
public class CT_TextboxTightWrap extends ElementRecord {
	/**
	 * Kept as the raw attribute text; null until setAttributes runs.
	 */
	public String val=null;

	public CT_TextboxTightWrap() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// val must be present: on null the String constructor throws NullPointerException.
		val=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// No child elements exist for this type, so any child name throws.
		throw new java.lang.RuntimeException("Element 'CT_TextboxTightWrap' sholdn't have child element '"+localName+"'!");
	}

}
