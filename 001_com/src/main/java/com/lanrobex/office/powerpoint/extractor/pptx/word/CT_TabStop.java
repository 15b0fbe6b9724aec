/*
 * Reads the val, leader and pos attributes of one tab stop; child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TabStop extends ElementRecord {
	public String val;
	public String leader;
	public BigInteger pos;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp; 
		
		// val and pos are required: a missing val makes new String(null) throw
		// NullPointerException, and a missing pos makes Long.parseLong(null) throw
		// NumberFormatException. Only leader may be absent, in which case it stays null.
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(tmp);
		
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader");
		if(tmp != null) {
			leader = new String(tmp);
		} 
		
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
		// pos accepts signed whole numbers such as "-720" but rejects fractions.
		pos = BigInteger.valueOf(Long.parseLong(tmp));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TabStop' sholdn't have child element '" + name + "'!");
	}
}
