/*
 * Stands for a transform that carries no values. Only the ColorTransformEnum passed to the
 * constructor is kept, attributes are ignored, and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GammaTransform extends ElementRecord {
	public ColorTransformEnum type;
	
	public CT_GammaTransform(ColorTransformEnum type) {
		this.type = type;
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_GammaTransform' sholdn't have child element '" + localName + "'!");
	}
}
