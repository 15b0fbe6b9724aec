/*
 * Records a grayscale color transform element, which takes no attributes and allows no children.
 * Its only state is the ColorTransformEnum value passed to the constructor, and any child element
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GrayscaleTransform extends ElementRecord {
	public ColorTransformEnum type;

	public CT_GrayscaleTransform(ColorTransformEnum type) {
		this.type = type;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_GrayscaleTransform' sholdn't have child element '" + localName + "'!");
	}

}
