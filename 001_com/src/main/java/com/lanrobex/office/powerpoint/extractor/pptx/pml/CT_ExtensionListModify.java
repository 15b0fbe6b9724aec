/*
 * Holds an extension list that also carries a mod flag. ext children are appended to ext as new
 * CT_Extension records and returned, and other child names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_ExtensionListModify">
public class CT_ExtensionListModify extends ElementRecord {
	// <xsd:element name="ext" type="CT_Extension" maxOccurs="unbounded"/>
	public List<CT_Extension> ext=new ArrayList<CT_Extension>();
	// <xsd:attribute name="mod" type="xsd:boolean" default="false"/>
	public boolean mod = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("mod");

		if (val != null) {
			// Boolean.parseBoolean accepts "true" in any letter case, and "1" also counts as true.
			// So "true", "TRUE" and "1" give true, while "0", "false" or any other text give
			// false. An absent mod keeps false.
			mod = Boolean.parseBoolean(val) || "1".equals(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("ext".equals(lname)) {
			r = new CT_Extension();
			ext.add((CT_Extension) r);
		} else {
			throw new RuntimeException(
					"Element 'CT_ExtensionListModify' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
