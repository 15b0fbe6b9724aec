/*
 * Holds a content-part element. setAttributes reads an optional bwMode attribute and the
 * relationship id. getHandlerWithSetMember creates the non-visual properties, transform and
 * extension-list records, each stored in its field and returned for the parser to fill. Each child
 * name must also pass the uriEqual test for the drawing/2010 namespace, or RuntimeException is
 * thrown.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlContentPart extends ElementRecord {

	public CT_GvmlContentPartNonVisual nvContentPartPr;
	public CT_Transform2D xfrm;
	public CT_OfficeArtExtensionList extLst;
	public String bwMode;
	public String id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val = null;
		val = attributes.getValue("", "bwMode");
		// bwMode is optional and stays null when absent.
		if (val != null)
			bwMode = new String(val);
		val = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// The relationship id is required: if the attribute is absent, val is null and new
		// String(val) throws NullPointerException.
		id = new String(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		// The same namespace test applies to all three children; a repeated child replaces the
		// stored record.
		if ("nvContentPartPr".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			nvContentPartPr = new CT_GvmlContentPartNonVisual();
			return nvContentPartPr;
		} else if ("xfrm".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if ("extLst".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else
			throw new RuntimeException("Element 'CT_GvmlContentPart' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards with a null namespace URI to the checks above.
		return getHandlerWithSetMember(null, name);
	}
}
