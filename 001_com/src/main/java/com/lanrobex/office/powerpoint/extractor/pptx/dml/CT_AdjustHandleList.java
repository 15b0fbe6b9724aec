/*
 * Collects adjust handles of two kinds, each into its own list created in the constructor, so both
 * lists are non-null even when empty. Each ahXY or ahPolar child appends a new record in document
 * order; attributes are ignored and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AdjustHandleList extends ElementRecord {

	public List<CT_XYAdjustHandle> ahXY;
	public List<CT_PolarAdjustHandle> ahPolar;

	public CT_AdjustHandleList() {
		ahXY = new ArrayList<CT_XYAdjustHandle>();
		ahPolar = new ArrayList<CT_PolarAdjustHandle>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if ("ahXY".equals(name)) {
			ret = new CT_XYAdjustHandle();
			// The relative order between XY and polar handles is lost because they go into
			// separate lists.
			ahXY.add((CT_XYAdjustHandle) ret);
		}
		else if ("ahPolar".equals(name)) {
			ret = new CT_PolarAdjustHandle();
			ahPolar.add((CT_PolarAdjustHandle) ret);
		}
		else {
			throw new RuntimeException("Element 'CT_AdjustHandleList' sholdn't have child element '" + name + "'!");
		}
		return ret;
	}

}
