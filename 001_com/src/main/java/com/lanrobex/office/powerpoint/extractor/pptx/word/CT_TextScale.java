/*
 * Reads the optional numeric val attribute of a text-scale element into a BigInteger and rejects
 * every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TextScale">
 * <attribute name="val" type="ST_TextScale">
 * </attribute>
 * </complexType>
 */
public class CT_TextScale extends ElementRecord {
	public BigInteger val=null;

	public CT_TextScale() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val");
		// An absent attribute leaves val null instead of failing.
		if (tmp!=null){
			// Parsed through long, so "150" becomes 150; non-numeric text or a value past the long
			// range throws NumberFormatException.
			val=BigInteger.valueOf(Long.parseLong(tmp));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TextScale' sholdn't have child element '"+localName+"'!");
	}

}
