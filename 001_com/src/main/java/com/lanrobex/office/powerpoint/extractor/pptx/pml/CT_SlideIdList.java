/*
 * Collects the slide ID entries of a presentation. The element has no attributes, and each sldId
 * child becomes a new entry that is appended to sldId in document order and returned for the
 * caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideIdList extends ElementRecord {
	public List<CT_SlideIdListEntry> sldId = new ArrayList<CT_SlideIdListEntry>(); // *

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_SlideIdListEntry sldId //*
		if ("sldId".equals(localName)) {
			CT_SlideIdListEntry tmp = new CT_SlideIdListEntry();
			this.sldId.add(tmp);
			return tmp;
		}
		else {
			// Any other child throws.
			throw new RuntimeException("Element 'CT_SlideIdList' sholdn't have child element '" + localName + "'!");
		}
	}

}
