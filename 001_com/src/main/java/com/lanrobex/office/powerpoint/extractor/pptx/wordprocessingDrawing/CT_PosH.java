/*
 * Holds a horizontal position element: the relativeFrom text and either an align or a posOffset
 * child record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PosH extends ElementRecord {
	public String relativeFrom; // attribute

	public ST_AlignHType align; // <align>
	public ST_PositionOffsetType posOffset; // <posOffset>

	/**
	 * Whichever of align or posOffset appears gets a fresh record in its field; the other field
	 * stays null.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("align".equals(localName)) {
			align = new ST_AlignHType();
			newMember = align;
		} else if ("posOffset".equals(localName)) {
			posOffset = new ST_PositionOffsetType();
			newMember = posOffset;
		} else {
			throw new RuntimeException("Element 'CT_PosH' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * relativeFrom is required. When it is absent, new String(null) throws NullPointerException.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <positionH>
		String str = attributes.getValue("", "relativeFrom");
		relativeFrom = new String(str);
	}
}
