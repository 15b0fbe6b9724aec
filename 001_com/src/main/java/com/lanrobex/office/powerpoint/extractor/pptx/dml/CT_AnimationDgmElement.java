/*
 * Identifies one diagram animation target by an id string and a build step, with no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationDgmElement extends ElementRecord {
	public String id;
	public String bldStep;

	public CT_AnimationDgmElement() {
		// These defaults stay in place for any attribute the element omits, since setAttributes
		// copies only values that are present; e.g. no bldStep keeps "sp".
		this.id = "{00000000-0000-0000-0000-000000000000}";
		this.bldStep = "sp";
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp = attr.getValue("id");
		if (temp != null)
			id = new String(temp);
		temp = attr.getValue("bldStep");
		if (temp != null)
			bldStep = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_AnimationDgmElement' sholdn't have child element '"
						+ name + "'!");
	}

}
