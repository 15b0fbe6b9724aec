/*
 * Holds ink content-part properties: an isComment flag plus optional cpLocks and extLst children.
 * Each child is accepted only when uriEqual matches the drawing/2010 namespace, and it is created,
 * stored and returned for the parser to fill. Any other child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualInkContentPartProperties extends ElementRecord {

	/** Ink Sub Drawing */
	public boolean isComment = true;
	/** Shape Locks */
	public CT_ContentPartLocking cpLocks;
	/** Extension List */
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		val = attributes.getValue("", "isComment");
		// "1" and "true" in any letter case give true, and every other present value gives false.
		if (val != null)
			isComment = Boolean.parseBoolean(val) || "1".equals(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri,String name) {
		if ("cpLocks".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cpLocks = new CT_ContentPartLocking();
			return cpLocks;
		} else if ("extLst".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else
			throw new RuntimeException("Element 'CT_NonVisualInkContentPartProperties' sholdn't have child element '" + name
					+ "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards with a null namespace URI to the namespace-aware form.
		return getHandlerWithSetMember(null, name);
	}
}
