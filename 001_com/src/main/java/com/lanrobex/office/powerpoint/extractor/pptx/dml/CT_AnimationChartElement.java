/*
 * Identifies one chart animation target by series index, category index and build step, with no
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationChartElement extends ElementRecord {

	public int seriesIdx;
	public int categoryIdx;
	public String bldStep;

	public CT_AnimationChartElement() {
		// -1 marks an index that the element did not give; e.g. an element with only seriesIdx="2"
		// leaves categoryIdx at -1.
		this.seriesIdx = -1;
		this.categoryIdx = -1;
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp = attr.getValue("seriesIdx");
		if (temp != null)
			seriesIdx = Integer.parseInt(temp);
		temp = attr.getValue("categoryIdx");
		if (temp != null)
			categoryIdx = Integer.parseInt(temp);
		temp = attr.getValue("bldStep");
		// Unlike the indexes, bldStep has no null check, so an element without it throws a
		// NullPointerException.
		bldStep = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_AnimationChartElement' sholdn't have child element '"
						+ name + "'!");
	}
}
