/*
 * Record pairing a required numeric numPicBulletId attribute with a pict child parsed into
 * CT_Picture.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumPicBullet extends ElementRecord {
	public BigInteger numPicBulletId;
	public CT_Picture pict;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPicBulletId");;
		// numPicBulletId must be present and within long range, otherwise Long.parseLong throws
		// NumberFormatException.
		this.numPicBulletId = BigInteger.valueOf(Long.parseLong(value));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// pict is the only accepted child and the else branch throws. The return below is
		// therefore reached only after this.pict holds a fresh CT_Picture, which replaces any
		// earlier one.
		if("pict".equals(name)) {
			this.pict = new CT_Picture();
		}
		else {
			throw new RuntimeException("Element 'CT_NumPicBullet' sholdn't have child element '" + name + "'!");
		}
		return this.pict;
	}
}
