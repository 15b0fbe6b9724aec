/*
 * Stores the single val attribute of a cross-between element as a string and rejects any child tag
 * with an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_CrossBetween</complexTypeName>
 * 	<attribute type="String" name="val" minOccurs="1" maxOccurs="1" />
 * </root>
 *
 */
public class CT_CrossBetween extends ElementRecord {

	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = attributes.getValue("", "val");
		// There is no null check, so val must be present. An absent or namespaced val gives null
		// from getValue, and the String copy constructor then throws NullPointerException.
		val = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		throw new RuntimeException("Element 'CT_CrossBetween' sholdn't have child element '" + tag + "'!");
	}
}
