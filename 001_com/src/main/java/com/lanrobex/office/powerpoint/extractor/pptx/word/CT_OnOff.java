/*
 * Keeps the raw text of its val attribute without turning it into a boolean, and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OnOff extends ElementRecord {
	public String val;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String val2 = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// When val is absent the field keeps its earlier value, which is null on a new record.
		if(val2 != null) {
			val = new String(val2);	
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		throw new RuntimeException("Element 'CT_OnOff' sholdn't have child element '"+uri+"'!");
	}
}
