/*
 * Describes the split bar of a frameset through four optional children, w, color, noBorder and
 * flatBorders, each held in its own field and created when its name is offered. It has no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FramesetSplitbar extends ElementRecord {
	public CT_TwipsMeasure w2;
	public CT_Color color;
	public CT_OnOff noBorder;
	public CT_OnOff flatBorders;

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The child element named w is stored in the field w2. A second w child replaces the
		// first.
		if ("w".equals(name)) {
			w2 = new CT_TwipsMeasure();
			return w2;
		} else if ("color".equals(name)) {
			color = new CT_Color();
			return color;
		} else if ("noBorder".equals(name)) {
			noBorder = new CT_OnOff();
			return noBorder;
		} else if ("flatBorders".equals(name)) {
			flatBorders = new CT_OnOff();
			return flatBorders;
		} else {
			throw new RuntimeException(
					"Element 'CT_FramesetSplitbar' sholdn't have child element '"
							+ name + "'!");
		}
	}

}
