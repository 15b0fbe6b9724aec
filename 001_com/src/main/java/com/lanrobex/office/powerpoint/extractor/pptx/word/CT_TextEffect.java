/*
 * Stores the required val attribute of a text-effect element as raw text and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TextEffect">
 * <attribute name="val" type="ST_TextEffect" use="required"/>
 * </complexType>
 */
public class CT_TextEffect extends ElementRecord {
	/**
	 * Unvalidated attribute text; stays null until setAttributes is called.
	 */
	public String val=null;

	public CT_TextEffect() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// A missing val makes the String constructor throw NullPointerException.
		val=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Every child name is refused, because the type declares no child elements.
		throw new java.lang.RuntimeException("Element 'CT_TextEffect' sholdn't have child element '"+localName+"'!");
	}

}
