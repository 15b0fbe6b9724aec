/*
 * Leaf record for a split-style transition's orientation and direction, both kept as raw strings.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SplitTransition extends ElementRecord {

	public String orient;
	public String dir;
	
	public CT_SplitTransition() {
		super();
		// Defaults that stand when an attribute is absent: an element with only dir set keeps
		// orient as "horz".
		orient = "horz";
		dir = "out";
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("orient");
		if (value != null) {
			// Values are stored as given, without checking them against any allowed set.
			orient = new String(value);
		}
		
		value = attributes.getValue("dir");
		if (value != null) {
			dir = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_SplitTransition' sholdn't have child element '" + qName + "'!");
	}

}
