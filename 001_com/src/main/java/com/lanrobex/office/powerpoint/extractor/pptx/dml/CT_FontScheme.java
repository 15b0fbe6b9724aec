/*
 * Represents a font scheme with a required name, major and minor font collections, and an
 * extension list. Each collection or list is created when its child element appears, and any other
 * child is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontScheme extends ElementRecord {
	public String name;
	public CT_FontCollection majorFont;
	public CT_FontCollection minorFont;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("name");
		// name has no default: a missing attribute throws NullPointerException in the String copy.
		name = new String(strValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord ret = null;
		if ("majorFont".equals(localName)) {
			majorFont = new CT_FontCollection();
			ret = majorFont;
		} else if ("minorFont".equals(localName)) {
			minorFont = new CT_FontCollection();
			ret = minorFont;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			ret = extLst;
		} else {
			throw new RuntimeException("Element 'CT_FontScheme' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
