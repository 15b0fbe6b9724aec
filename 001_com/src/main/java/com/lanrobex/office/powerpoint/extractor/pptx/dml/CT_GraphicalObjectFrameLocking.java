/*
 * Reads the locking flags of a graphic frame from its attributes and accepts only an extLst child.
 * Each flag starts false and changes only when its attribute is present. A present value gives
 * true when it equals "true" in any letter case or is "1". So noMove="1" or noMove="TRUE" sets
 * true, while noMove="0" or noMove="yes" sets false. Any other child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicalObjectFrameLocking extends ElementRecord {
	public boolean noGrp = false;
	public boolean noDrilldown = false;
	public boolean noSelect = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpValue;
		tmpValue = attributes.getValue("noGrp");
		if (tmpValue != null)
			noGrp = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("noDrilldown");
		if (tmpValue != null)
			noDrilldown = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("noSelect");
		if (tmpValue != null)
			noSelect = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("noChangeAspect");
		if (tmpValue != null)
			noChangeAspect = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("noMove");
		if (tmpValue != null)
			noMove = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
		tmpValue = attributes.getValue("noResize");
		if (tmpValue != null)
			noResize = Boolean.parseBoolean(tmpValue) || "1".equals(tmpValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("extLst".equals(localName)) {
			// A repeated extLst replaces the earlier record.
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_GraphicalObjectFrameLocking' sholdn't have child element '" + localName + "'!");
	}

}
