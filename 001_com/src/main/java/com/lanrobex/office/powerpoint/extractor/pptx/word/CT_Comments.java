/*
 * Root record for a comments part. It reads no attributes and collects each comment child into one
 * list in arrival order, returning every new CT_Comment so the parser fills it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Comments extends ElementRecord {
	public List<CT_Comment> comment;

	public CT_Comments() {
		comment = new ArrayList<>();;
	}

	/**
	 * Attributes on the element are ignored.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	/**
	 * Accepts only "comment" children, each added to the comment list.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("comment".equals(ln)) {
			CT_Comment tmp = new CT_Comment();
			comment.add(tmp);
			return tmp;
		} else {
			// Any other child throws an unchecked exception.
			throw new RuntimeException("Element 'CT_Comments' sholdn't have child element '" + ln + "'!");
		}
	}

}
