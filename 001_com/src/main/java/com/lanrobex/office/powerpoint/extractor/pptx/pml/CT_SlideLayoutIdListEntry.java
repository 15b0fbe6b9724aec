/*
 * Holds one slide layout ID entry: its numeric id, its relationship id and an optional extension
 * list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideLayoutIdListEntry extends ElementRecord {
	public long id;
	public String id2;
	public CT_ExtensionList extLst = null;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("id");
		// A missing id leaves id at 0, but a non-numeric one makes Long.parseLong throw
		// NumberFormatException.
		if (s != null) {
			this.id = Long.parseLong(s);
		}
		s = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// An entry without r:id throws NullPointerException here, since getValue returns null for
		// an absent attribute.
		this.id2 = new String(s);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_ExtensionList extLst
		if ("extLst".equals(localName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		else {
			throw new RuntimeException("Element 'CT_SlideLayoutIdListEntry' sholdn't have child element '" + localName + "'!");
		}
	}

}
