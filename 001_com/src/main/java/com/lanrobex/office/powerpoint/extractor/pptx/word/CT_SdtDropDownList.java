/*
 * Collects a drop-down list's entries as CT_SdtListItem records in document order, together with
 * its lastValue attribute as an unparsed string.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDropDownList extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// lastValue stays null when the namespaced lastValue attribute is absent.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue");
		if (value != null) {
			lastValue = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// listItem is the only accepted child. Each occurrence appends a new record, so a
		// duplicate entry is kept twice.
		if ("listItem".equals(localName)) {
			CT_SdtListItem tmp = new CT_SdtListItem();
			listItem.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException("Element 'CT_SdtDropDownList' sholdn't have child element '" + localName + "'!");
		}
	}

	public List<CT_SdtListItem> listItem = new ArrayList<CT_SdtListItem>();
	public String lastValue;

}
