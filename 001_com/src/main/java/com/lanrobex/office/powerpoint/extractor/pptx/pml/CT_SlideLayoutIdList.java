/*
 * Collects slide layout ID entries. It takes no attributes, and each sldLayoutId child creates a
 * new entry that is appended to the list in document order and returned so the caller can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideLayoutIdList extends ElementRecord {
	public List<CT_SlideLayoutIdListEntry> sldLayoutId = new ArrayList<CT_SlideLayoutIdListEntry>(); // *

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_SlideLayoutIdListEntry sldLayoutId //*
		if ("sldLayoutId".equals(localName)) {
			CT_SlideLayoutIdListEntry tmp = new CT_SlideLayoutIdListEntry();
			this.sldLayoutId.add(tmp);
			return tmp;
		}
		else {
			// Any other child name throws instead of being skipped.
			throw new RuntimeException("Element 'CT_SlideLayoutIdList' sholdn't have child element '" + localName + "'!");
		}
	}

}
