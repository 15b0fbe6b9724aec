/*
 * Record for a cell 3D element with one optional attribute and three optional children. Each
 * accepted child name creates a fresh record, stores it in the matching field and returns it,
 * while any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Cell3D extends ElementRecord {
	public CT_Bevel bevel;
	public CT_LightRig lightRig;

	/**
	 * This default is used unless a prstMaterial attribute overrides it.
	 */
	public String prstMaterial = "plastic";
	public CT_OfficeArtExtensionList extLst;

	public CT_Cell3D() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("prstMaterial");
		if (tmp != null) {
			prstMaterial = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		// A repeated child of the same name replaces the earlier record, so only the last one is
		// kept.
		if ("bevel".equals(member)) {
			bevel = new CT_Bevel();
			tmp = bevel;
		} else if ("lightRig".equals(member)) {
			lightRig = new CT_LightRig();
			tmp = lightRig;
		} else if ("extLst".equals(member)) {
			extLst = new CT_OfficeArtExtensionList();
			tmp = extLst;
		} else {
			throw new RuntimeException("Element 'CT_Cell3D' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
