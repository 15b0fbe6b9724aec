/*
 * Holds one camera element's data: setAttributes copies prst and parses the optional fov and zoom,
 * and getHandlerWithSetMember accepts only a rot child, creating a CT_SphereCoords for it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Camera extends ElementRecord {
	public String prst;

	public int fov;

	/**
	 * This default is kept when the zoom attribute is absent; a present value replaces it.
	 */
	public int zoom = 100000;
	public CT_SphereCoords rot;

	public CT_Camera() {
	}


	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp;
		
		tmp = atts.getValue("prst");
		// prst must be present, since a null value makes the String constructor throw
		// NullPointerException.
		prst = new String(tmp);

		tmp = atts.getValue("fov");
		if (tmp != null) {
			fov = Integer.parseInt(tmp);
		}

		tmp = atts.getValue("zoom");
		if (tmp != null) {
			zoom = Integer.parseInt(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		if (!"rot".equals(member)) {
			throw new RuntimeException("Element 'CT_Camera' sholdn't have child element '" + member + "'!");
		}
		rot = new CT_SphereCoords();
		return rot;
	}
}
