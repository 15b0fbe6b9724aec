/*
 * Keeps the optional val attribute of a horizontal-merge element as raw text; the element may not
 * have children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HMerge extends ElementRecord{
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// Only a val in the main namespace is seen; when it is absent the field stays null and no
		// default is substituted.
		if (value!=null) {
			val=new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_HMerge' sholdn't have child element '"+ localName+"'!");
	}

}
