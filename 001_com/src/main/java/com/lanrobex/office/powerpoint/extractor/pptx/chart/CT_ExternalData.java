/*
 * Holds a reference to external data: a relationship id taken from the element's attribute and an
 * optional autoUpdate flag child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ExternalData extends ElementRecord{
	public String id;
	public CT_Boolean autoUpdate;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// The id is looked up in the relationships namespace, so an unprefixed id attribute does
		// not match. With no null check, a missing id makes new String throw NullPointerException.
		String t = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		id = new String(t);
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("autoUpdate".equals(name)) {
			autoUpdate = new CT_Boolean();
			ret = autoUpdate;
		}else 
			throw new RuntimeException("Element 'CT_ExternalData' sholdn't have child element '" + name + "'!");
		return ret;
	}
}
