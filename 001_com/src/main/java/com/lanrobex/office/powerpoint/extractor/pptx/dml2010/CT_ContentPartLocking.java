/*
 * Holds the lock flags of a content part. setAttributes turns each of ten optional attributes into
 * a boolean, and getHandlerWithSetMember accepts only an extLst child, checked against the
 * drawing/2010 namespace through uriEqual. The one-argument overload forwards to that check with a
 * null URI, and any rejected child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ContentPartLocking extends ElementRecord {

	/**
	 * Every flag starts as false, so a lock only takes effect when its attribute is present and
	 * reads as true.
	 */
	public boolean noGrp = false;
	public boolean noSelect = false;
	/** Disallow Rotation */
	public boolean noRot = false;
	/** Disallow Aspect Ratio Change */
	public boolean noChangeAspect = false;
	/** Disallow Move */
	public boolean noMove = false;
	/** Disallow Resize */
	public boolean noResize = false;
	/** Disallow Editing of Connection/Guide Points */
	public boolean noEditPoints = false;
	/** Disallow Adjust Handles */
	public boolean noAdjustHandles = false;
	/** Disallow Changing Arrowheads */
	public boolean noChangeArrowheads = false;
	/** Lock Shape Type */
	public boolean noChangeShapeType = false;
	/** Generic Extension List */
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val = null;
		// Each attribute goes through the same rule: Boolean.parseBoolean accepts "true" in any
		// letter case, and "1" is also accepted. So "TRUE" and "1" give true, while "0", "false"
		// and "yes" give false. An absent attribute is skipped and keeps the default false.
		val = attributes.getValue("", "noGrp");
		if (val != null)
			noGrp = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noSelect");
		if (val != null)
			noSelect = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noRot");
		if (val != null)
			noRot = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noChangeAspect");
		if (val != null)
			noChangeAspect = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noMove");
		if (val != null)
			noMove = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noResize");
		if (val != null)
			noResize = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noEditPoints");
		if (val != null)
			noEditPoints = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noAdjustHandles");
		if (val != null)
			noAdjustHandles = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noChangeArrowheads");
		if (val != null)
			noChangeArrowheads = Boolean.parseBoolean(val) || "1".equals(val);
		val = attributes.getValue("", "noChangeShapeType");
		if (val != null)
			noChangeShapeType = Boolean.parseBoolean(val) || "1".equals(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		// The child is accepted only when both the name and the namespace test pass; a matching
		// name in another namespace falls through to the exception.
		if ("extLst".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else
			throw new RuntimeException("Element 'CT_ContentPartLocking' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Passes a null URI, so whether extLst is accepted depends on how uriEqual handles null.
		return getHandlerWithSetMember(null, name);
	}
}
