/*
 * Stores the optional namespaced val attribute as text and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Guid extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val stays null when the attribute is absent; the text is kept as-is, with no check of
		// its format.
		if (value!=null) {
			val=new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_Guid' sholdn't have child element '"+ localName+"'!");
	}

}
