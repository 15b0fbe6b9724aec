/*
 * Holds a gradient fill: optional flip and rotWithShape attributes, and up to four child records
 * (stop list, linear or path shading, tile rectangle), each kept in its own field. Unknown
 * children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GradientFillProperties extends ElementRecord {
	/**
	 * Stays null when the flip attribute is absent, because no default is set.
	 */
	public String flip;
	public boolean rotWithShape;
	public CT_GradientStopList gsLst;
	public CT_LinearShadeProperties lin;
	public CT_PathShadeProperties path;
	public CT_RelativeRect tileRect;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("flip");
		if(strValue != null) {
			flip = new String(strValue);
		}
		
		strValue = attrs.getValue("rotWithShape");
		if(strValue != null) {
			// "true" in any case or "1" gives true, and other text gives false; an absent
			// attribute leaves the default false.
			rotWithShape = Boolean.parseBoolean(strValue) || "1".equals(strValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord ret = null;
		if ("gsLst".equals(localName)) {
			gsLst = new CT_GradientStopList();
			ret = gsLst;
		} else if ("lin".equals(localName)) {
			lin = new CT_LinearShadeProperties();
			ret = lin;
		} else if ("path".equals(localName)) {
			path = new CT_PathShadeProperties();
			ret = path;
		} else if ("tileRect".equals(localName)) {
			tileRect = new CT_RelativeRect();
			ret = tileRect;
		} else{
			throw new RuntimeException("Element 'CT_GradientFillProperties' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
