/*
 * Holds a parsed video-file element. setAttributes copies the link attribute from the
 * relationships namespace, and getHandlerWithSetMember creates an extLst child record, stores it
 * and returns it so the parser can fill it. Any other child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_VideoFile extends ElementRecord {

	public String link;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String str;
		str = attributes
				.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		// The link attribute is required here: if it is absent, str is null and new String(str)
		// throws NullPointerException.
		link = new String(str);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_VideoFile' sholdn't have child element '" + name + "'!");
	}


}
