/*
 * Reads the optional preferRelativeResize boolean and creates, stores and returns a new record for
 * a picLocks or extLst child. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualPictureProperties extends ElementRecord {

	// Attributes
	public boolean preferRelativeResize = true;

	// Elements
	public CT_PictureLocking picLocks;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		v = attributes.getValue("preferRelativeResize");
		if (v != null) {
			// The default is true, so only an explicit value can clear it: "0", "false" or any
			// unrecognized text such as "yes" gives false.
			preferRelativeResize = Boolean.parseBoolean(v) || "1".equals(v)?true:false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("picLocks".equals(name)) {
			picLocks = new CT_PictureLocking();
			return picLocks;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualPictureProperties' sholdn't have child element '"+name+"'!");
	}

}
