/*
 * Holds the parsed children of a display-units element: a custom unit number, a built-in unit, a
 * unit label and an extension list. It has no attributes, so all parsing happens in
 * getHandlerWithSetMember, which builds the record for a child name, stores it in its field and
 * returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DispUnits extends ElementRecord{
	public CT_Double custUnit;
	public CT_BuiltInUnit builtInUnit;
	public CT_DispUnitsLbl dispUnitsLbl;
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}
	/**
	 * A repeated child name replaces the earlier record, so only the last one is kept; an unknown
	 * name throws a RuntimeException instead of being skipped.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("custUnit".equals(name)) {
			custUnit = new CT_Double();
			ret = custUnit;
		}else if("builtInUnit".equals(name)) {
			builtInUnit = new CT_BuiltInUnit();
			ret = builtInUnit;
		}else if("dispUnitsLbl".equals(name)) {
			dispUnitsLbl = new CT_DispUnitsLbl();
			ret = dispUnitsLbl;
		}else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else 
			throw new RuntimeException("Element 'CT_DispUnits' sholdn't have child element '" + name + "'!");
			
		return ret;
	}
}
