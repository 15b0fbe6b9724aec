/*
 * Holds a wrap polygon: an edited flag, one start point and the ordered lineTo points that follow
 * it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WrapPath extends ElementRecord {
	public boolean edited; // attribute

	public CT_Point2D start; // <start>
	/**
	 * Points are appended in document order. The list starts empty and stays empty when no lineTo
	 * child appears.
	 */
	public List<CT_Point2D> lineTo = new ArrayList<CT_Point2D>(); // <lineTo>

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		// A second start child replaces the first. Each lineTo child instead adds one more point.
		if ("start".equals(localName)) {
			start = new CT_Point2D();
			newMember = start;
		} else if ("lineTo".equals(localName)) {
			// The new point is added to the list before being returned, so it stays in the list
			// even though its coordinates are filled in later.
			CT_Point2D lineToMemer = new CT_Point2D();
			lineTo.add(lineToMemer);
			newMember = lineToMemer;
		} else {
			throw new RuntimeException("Element 'CT_WrapPath' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <wrapPolygon>
		String str = attributes.getValue("", "edited");
		// edited stays false when absent and is true only for "true" in any letter case or for
		// "1".
		if (str != null)
			edited = Boolean.parseBoolean(str) || "1".equals(str);
	}
}
