/*
 * Gathers every relative and absolute anchor of this drawing, in the order met. No attributes are
 * read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Drawing extends ElementRecord {

	/**
	 * The lists start empty rather than null, so a drawing with no anchors yields two empty lists.
	 */
	public List<CT_RelSizeAnchor> relSizeAnchor = new ArrayList<CT_RelSizeAnchor>();
	public List<CT_AbsSizeAnchor> absSizeAnchor = new ArrayList<CT_AbsSizeAnchor>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("relSizeAnchor".equals(name)) {
			// The new record is assigned inside the cast, so the same object is both appended and
			// returned. The cast cannot fail, and repeated anchors all accumulate here.
			relSizeAnchor.add((CT_RelSizeAnchor) (record = new CT_RelSizeAnchor()));
		} else if ("absSizeAnchor".equals(name)) {
			absSizeAnchor.add((CT_AbsSizeAnchor) (record = new CT_AbsSizeAnchor()));
		} else{
			throw new RuntimeException("Element 'CT_Drawing' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
