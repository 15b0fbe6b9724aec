/*
 * Reads the font and char attributes of a symbol element that allows no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Sym extends ElementRecord {
	public String font;
	public byte[] char2;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp;
		
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "font");
		if(tmp != null) {
			font = new String(tmp);
		}
		// char2 holds the attribute text encoded with the platform default charset, not a parsed
		// number: in an ASCII-compatible charset the text "F0" becomes two bytes, one for 'F' and
		// one for '0'.
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "char");
		if(tmp != null) {
			char2 = new String(tmp).getBytes();
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Sym' sholdn't have child element '" + name + "'!");
	}
}
