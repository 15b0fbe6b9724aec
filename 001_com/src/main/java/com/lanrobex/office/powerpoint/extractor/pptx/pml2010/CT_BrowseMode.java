/*
 * Holds one display flag, showStatus, read from an element's attributes during SAX parsing; the
 * element takes no children, so any child request throws an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BrowseMode extends ElementRecord {	
	
	//属性
	public boolean showStatus = true;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","showStatus");
		if(tmp != null)
		{
			// "true" in any letter case or "1" gives true; other text, such as "0" or "false",
			// gives false.
			this.showStatus = (Boolean.parseBoolean(tmp) || "1".equals(tmp));
		}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_BrowseMode' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
