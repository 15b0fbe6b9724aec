/*
 * Collects custom show records. Each custShow child gets a new CT_CustomShow that is appended to
 * custShow and returned. Any other child name throws a RuntimeException, and no attributes are
 * read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_CustomShowList">
public class CT_CustomShowList extends ElementRecord {
	// <xsd:element name="custShow" type="CT_CustomShow" maxOccurs="unbounded"/>
	public List<CT_CustomShow> custShow = new ArrayList<CT_CustomShow>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		ElementRecord r;
		if ("custShow".equals(lname)) {
			r = new CT_CustomShow();
			// The list keeps document order and allows duplicates, and it stays empty, never null,
			// when there are no custShow children.
			custShow.add((CT_CustomShow) r);
		} else {
			throw new RuntimeException(
					"Element 'CT_CustomShowList' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
