/*
 * Gathers customer data entries and an optional tags record. Each custData child is appended to
 * custData in document order, and a tags child is stored in tags. Both are returned so they can be
 * filled, and other child names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_CustomerDataList">
public class CT_CustomerDataList extends ElementRecord {
	// <xsd:element name="custData" type="CT_CustomerData" maxOccurs="unbounded"
	// />
	public List<CT_CustomerData> custData = new ArrayList<CT_CustomerData>();
	// <xsd:element name="tags" type="CT_TagsData" minOccurs="0"/>
	public CT_TagsData tags;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("custData".equals(lname)) {
			r = new CT_CustomerData();
			custData.add((CT_CustomerData) r);
		} else if ("tags".equals(lname)) {
			// tags holds only the last tags child seen and stays null when there is none, while
			// custData keeps every entry, duplicates included.
			r = tags = new CT_TagsData();
		} else {
			throw new RuntimeException(
					"Element 'CT_CustomerDataList' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
