/*
 * Reads the four edge attributes l, t, r and b of a relative rectangle as ints, leaving each at 0
 * when absent, and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 形状-矩形，对象类，解析
 *
 */
public class CT_RelativeRect extends ElementRecord {
	/**
	 * An element with only t="5000" sets t to 5000 and leaves l, r2 and b at 0.
	 */
	public int l = 0;
	public int t = 0;
	public int r2 = 0;
	public int b = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		// A non-numeric edge value throws NumberFormatException from Integer.parseInt.
		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue("l");
		if (tmpAttr0 != null) {
			l = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("t");
		if (tmpAttr0 != null) {
			t = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("r");
		if (tmpAttr0 != null) {
			// The r attribute is stored in the field named r2, as the convertors read it.
			r2 = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("b");
		if (tmpAttr0 != null) {
			b = Integer.parseInt(tmpAttr0);
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		throw new RuntimeException("Element 'CT_RelativeRect' sholdn't have child element '" + qName + "'!");
	}

}
