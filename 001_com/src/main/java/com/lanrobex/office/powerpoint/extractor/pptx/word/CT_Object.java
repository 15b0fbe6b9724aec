/*
 * Reads the two original-size attributes of an object element into BigInteger values and accepts
 * only a control child, throwing for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Object extends ElementRecord {
	public CT_Control control;
	public BigInteger dxaOrig;
	public BigInteger dyaOrig;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dxaOrig");
		// An absent attribute leaves its field null. A value such as "1440" becomes BigInteger
		// 1440, but text that is not a whole number within long range makes Long.parseLong throw
		// NumberFormatException.
		if(val != null)
			dxaOrig = BigInteger.valueOf(Long.parseLong(val));
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dyaOrig");
		if(val != null)
			dyaOrig = BigInteger.valueOf(Long.parseLong(val));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		if ("control".equals(uri)) {
			control = new CT_Control();
			return control;
		}else
			throw new RuntimeException("Element 'CT_Object' sholdn't have child element '"+uri+"'!");
	}
}
