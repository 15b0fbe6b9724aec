/*
 * Collects slide master ID entries. It has no attributes, and each sldMasterId child creates a new
 * entry, appends it to the list in document order and returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMasterIdList extends ElementRecord {
	public List<CT_SlideMasterIdListEntry> sldMasterId = new ArrayList<CT_SlideMasterIdListEntry>(); // *

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_SlideMasterIdListEntry sldMasterId //*
		if ("sldMasterId".equals(localName)) {
			CT_SlideMasterIdListEntry tmp = new CT_SlideMasterIdListEntry();
			this.sldMasterId.add(tmp);
			return tmp;
		}
		else {
			// Any other child name throws an unchecked exception.
			throw new RuntimeException("Element 'CT_SlideMasterIdList' sholdn't have child element '" + localName + "'!");
		}
	}

}
