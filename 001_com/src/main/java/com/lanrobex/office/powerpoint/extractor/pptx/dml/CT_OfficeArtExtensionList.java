/*
 * Gathers extension records: each "ext" child gets a new CT_OfficeArtExtension, which is appended
 * to ext and returned. Attributes are ignored, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfficeArtExtensionList extends ElementRecord {

	// Elements
	public List<CT_OfficeArtExtension> ext = new ArrayList<CT_OfficeArtExtension>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Appending instead of assigning keeps every extension when several appear.
		if("ext".equals(name)) {
			CT_OfficeArtExtension e = new CT_OfficeArtExtension();
			ext.add(e);
			return e;
		}
		throw new RuntimeException("Element 'CT_OfficeArtExtensionList' sholdn't have child element '"+name+"'!");
	}

}
