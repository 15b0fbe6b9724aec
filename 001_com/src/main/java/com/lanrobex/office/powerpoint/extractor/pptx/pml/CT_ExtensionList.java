/*
 * Collects the ext children of an extension list. Each one becomes a new CT_Extension that is
 * appended to ext and returned, while any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_ExtensionList">
public class CT_ExtensionList extends ElementRecord {
	// <xsd:element name="ext" type="CT_Extension" maxOccurs="unbounded"/>
	public List<CT_Extension> ext=new ArrayList<CT_Extension>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("ext".equals(lname)) {
			r = new CT_Extension();
			// ext keeps document order and is empty, not null, when the list has no children.
			this.ext.add((CT_Extension) r);
		} else {
			throw new RuntimeException(
					"Element 'CT_ExtensionList' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
