/*
 * Holds one slide master ID entry: a numeric id, a relationship id read from the relationships
 * namespace, and an optional extension list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMasterIdListEntry extends ElementRecord {
	public long id;
	public String id2;
	public CT_ExtensionList extLst = null;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// long id
		String s = attributes.getValue("id");
		if (s != null) {
			// An absent id leaves the field at 0; a non-numeric one makes Long.parseLong throw
			// NumberFormatException.
			this.id = Long.parseLong(s);
		}
		// String r:id
		s = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// An absent r:id gives null from getValue, so the String constructor throws
		// NullPointerException.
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
			throw new RuntimeException("Element 'CT_SlideMasterIdListEntry' sholdn't have child element '" + localName + "'!");
		}
	}

}
