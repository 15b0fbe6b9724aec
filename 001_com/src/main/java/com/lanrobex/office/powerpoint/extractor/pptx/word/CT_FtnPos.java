/*
 * Holds the single val attribute of a footnote position element as raw text and rejects all
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnPos extends ElementRecord{
	/**
     * Where footnotes are placed within the section.
     */
	public String val;
	
  	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is required: if getValue returns null, new String(null) throws NullPointerException.
		this.val=new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_FtnPos' sholdn't have child element '"+ localName+"'!");
	}
}
