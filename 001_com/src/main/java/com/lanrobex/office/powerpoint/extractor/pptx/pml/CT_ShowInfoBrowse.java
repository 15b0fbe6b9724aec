/*
 * Records the browse option. showScrollbar stays true unless the attribute is present, and the
 * element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowInfoBrowse extends ElementRecord {
	public boolean showScrollbar = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("showScrollbar");
		if (s != null) {
			// Only "1" or "true" in any letter case give true; any other value turns it off.
			this.showScrollbar = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_ShowInfoBrowse' sholdn't have child element '" + localName + "'!");
	}

}
