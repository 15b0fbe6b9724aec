/*
 * Leaf record that stores only a required numeric id attribute and accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Markup extends ElementRecord {
	public BigInteger id;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id is parsed as a decimal long and then widened to BigInteger, so "5" gives 5. An absent
		// or non-numeric id throws NumberFormatException.
		this.id = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Markup' sholdn't have child element '" + name + "'!");
	}
}
