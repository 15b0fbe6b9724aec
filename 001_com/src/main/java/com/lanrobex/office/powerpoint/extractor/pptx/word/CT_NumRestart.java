/*
 * Keeps the val attribute of its element as a string and rejects every child, because
 * getHandlerWithSetMember always throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumRestart extends ElementRecord {
	public String val;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// The lookup uses namespace and local name, so a val attribute in another namespace is not
		// seen.
		String val2 = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(val2);	
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		throw new RuntimeException("Element 'CT_NumRestart' sholdn't have child element '"+uri+"'!");
	}
}
