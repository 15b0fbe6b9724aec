/*
 * Collects embedded font entries. Every embeddedFont child becomes a new CT_EmbeddedFontListEntry
 * that is appended to embeddedFont and returned. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_EmbeddedFontList">
public class CT_EmbeddedFontList extends ElementRecord {
	// <xsd:element name="embeddedFont" type="CT_EmbeddedFontListEntry"
	// maxOccurs="unbounded"/>
	public List<CT_EmbeddedFontListEntry> embeddedFont = new ArrayList<CT_EmbeddedFontListEntry>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("embeddedFont".equals(lname)) {
			r = new CT_EmbeddedFontListEntry();
			// Entries stay in document order with duplicates kept, and an element with no children
			// leaves the list empty rather than null.
			embeddedFont.add((CT_EmbeddedFontListEntry) r);
		} else {
			throw new RuntimeException(
					"Element 'CT_EmbeddedFontList' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
