/*
 * Holds one slide ID entry: the numeric id, the relationship id from the relationships namespace,
 * and an optional extension list child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideIdListEntry extends ElementRecord {
	public long id;
	public String id2;
	public CT_ExtensionList extLst = null;

	/**
	 * Both attributes must be present. A missing id makes Long.parseLong throw
	 * NumberFormatException, and a missing r:id makes new String throw NullPointerException.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// long id
		this.id = Long.parseLong(attributes.getValue("id"));
		// String r:id
		String s = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.id2 = new String(s);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_ExtensionList extLst
		if ("extLst".equals(localName) == true) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		else {
			throw new RuntimeException("Element 'CT_SlideIdListEntry' sholdn't have child element '" + localName + "'!");
		}
	}

}
