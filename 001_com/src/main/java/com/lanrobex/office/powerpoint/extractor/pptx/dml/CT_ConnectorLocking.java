/*
 * Reads ten lock flags of a connector from optional attributes and accepts an extLst child. Each
 * flag starts false and changes only when its attribute is present. The parse takes "true" in any
 * letter case or "1" as true and treats every other value as false.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorLocking extends ElementRecord {
	/**
	 * Defaults of false mean a missing attribute leaves that lock off.
	 */
	public boolean noGrp = false;
	public boolean noSelect = false;
	public boolean noRot = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;
	public boolean noEditPoints = false;
	public boolean noAdjustHandles = false;
	public boolean noChangeArrowheads = false;
	public boolean noChangeShapeType = false;

	public CT_OfficeArtExtensionList extLst;

	public CT_ConnectorLocking() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("noGrp");
		if (tmp != null) {
			// For example, noGrp="1" and noGrp="TRUE" give true, while noGrp="0" and noGrp="yes"
			// give false; every flag below follows the same rule.
			noGrp = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noSelect");
		if (tmp != null) {
			noSelect = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noRot");
		if (tmp != null) {
			noRot = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noChangeAspect");
		if (tmp != null) {
			noChangeAspect = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noMove");
		if (tmp != null) {
			noMove = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noResize");
		if (tmp != null) {
			noResize = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noEditPoints");
		if (tmp != null) {
			noEditPoints = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noAdjustHandles");
		if (tmp != null) {
			noAdjustHandles = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noChangeArrowheads");
		if (tmp != null) {
			noChangeArrowheads = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = atts.getValue("noChangeShapeType");
		if (tmp != null) {
			noChangeShapeType = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		// Only extLst is allowed as a child; any other name throws a RuntimeException naming it.
		if (!"extLst".equals(member)) {
			throw new RuntimeException("Element 'CT_ConnectorLocking' sholdn't have child element '" + member + "'!");
		}
		extLst = new CT_OfficeArtExtensionList();
		return extLst;
	}
}
