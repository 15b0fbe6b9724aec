/*
 * Parses a footnote or endnote reference element: setAttributes copies the optional
 * customMarkFollows text and parses the required id. The element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnEdnRef extends ElementRecord {
    /**
     * Whether a custom footnote/endnote mark follows this reference.
     */
    public String customMarkFollows; 
    
    /**
     * Identifier of the referenced footnote or endnote.
     */
    public BigInteger id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows");
		// Kept as raw attribute text, not converted to a boolean; null when the attribute is
		// absent.
		if (value != null) {
			customMarkFollows=new String(value);
		}
		// A missing id throws NumberFormatException from Long.parseLong; id="5" yields BigInteger
		// 5.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
	} 

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_FtnEdnRef' sholdn't have child element '"+ localName+"'!");
	}

}
