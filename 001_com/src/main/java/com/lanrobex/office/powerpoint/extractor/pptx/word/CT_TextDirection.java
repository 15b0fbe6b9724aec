/*
 * Stores the required val attribute of a text-direction element as raw text and rejects every
 * child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TextDirection">
 * <attribute name="val" type="ST_TextDirection" use="required">
 * </attribute>
 * </complexType>
 */
public class CT_TextDirection extends ElementRecord {
	/**
	 * Holds the attribute text unchanged, with no check against the allowed values; null before
	 * setAttributes.
	 */
	public String val=null;

	public CT_TextDirection() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The attribute must be present, since new String on a null value throws
		// NullPointerException.
		val=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// The type has only an attribute, so any child name ends parsing with this exception.
		throw new java.lang.RuntimeException("Element 'CT_TextDirection' sholdn't have child element '"+localName+"'!");
	}

}
