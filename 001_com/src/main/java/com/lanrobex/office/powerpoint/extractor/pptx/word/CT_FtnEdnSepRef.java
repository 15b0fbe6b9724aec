/*
 * Holds the parsed id of a footnote or endnote separator reference. The element is a leaf, so any
 * child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnEdnSepRef extends ElementRecord{
    /**
     * Identifier of the referenced footnote or endnote separator.
     */
    public BigInteger id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// No null check: without the namespaced id attribute, Long.parseLong throws
		// NumberFormatException.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
	} 

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_FtnEdnSepRef' sholdn't have child element '"+ localName+"'!");
	}
}
