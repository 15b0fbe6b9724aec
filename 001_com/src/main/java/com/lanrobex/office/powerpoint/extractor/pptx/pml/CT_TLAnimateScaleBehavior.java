/*
 * Records a scale animation element: the zoomContents flag plus optional cBhvr, by, from and to
 * children, each kept in its own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 自定义缩放效果
 */
public class CT_TLAnimateScaleBehavior extends ElementRecord {

	// default value false;
	public boolean zoomContents;

	public CT_TLCommonBehaviorData cBhvr;

	public CT_TLPoint by;

	public CT_TLPoint from;

	public CT_TLPoint to;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		String value;
		if ((value = Attributes.getValue("zoomContents")) != null) {
			// "true" in any letter case or "1" gives true, and any other value, such as "0" or
			// "false", gives false. An absent attribute leaves the false default.
			zoomContents = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		// by, from and to are CT_TLPoint records, and a repeated child overwrites the earlier one.
		if ("cBhvr".equals(qName)) {
			cBhvr = new CT_TLCommonBehaviorData();
			return cBhvr;
		} else if ("by".equals(qName)) {
			by = new CT_TLPoint();
			return by;
		} else if ("from".equals(qName)) {
			from = new CT_TLPoint();
			return from;
		} else if ("to".equals(qName)) {
			to = new CT_TLPoint();
			return to;
		} else {
			throw new RuntimeException(
					"Element 'CT_TLAnimateScaleBehavior' sholdn't have child element '"
							+ qName + "'!");
		}
	}

}
