/*
 * Stores the required val attribute of a text-alignment element, looked up in the WordprocessingML
 * namespace, as raw text and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TextAlignment">
 * <attribute name="val" type="ST_VerticalAlignRun" use="required"/>
 * </complexType>
 */
public class CT_TextAlignment extends ElementRecord {
	/**
	 * Raw attribute text, not checked against the allowed values; null until setAttributes runs.
	 */
	public String val=null;

	public CT_TextAlignment() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// val must be present: a null from getValue makes the String constructor throw
		// NullPointerException.
		val=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TextAlignment' sholdn't have child element '"+localName+"'!");
	}

}
