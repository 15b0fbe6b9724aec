/*
 * Holds a photo element whose only accepted child is imgLayer. The child must also pass the
 * uriEqual test for the drawing/2010 namespace, and it is created, stored and returned for the
 * parser to fill. Attributes are ignored, and any other child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Photo extends ElementRecord {

	public CT_PictureLayer imgLayer;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		// A second imgLayer replaces the first stored record.
		if ("imgLayer".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			imgLayer = new CT_PictureLayer();
			return imgLayer;
		}
		throw new RuntimeException("Element 'CT_Photo' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards with a null namespace URI, so acceptance depends on how uriEqual treats null.
		return getHandlerWithSetMember(null, name);
	}
}
