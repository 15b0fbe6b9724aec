package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the parsed children of a layout element: an optional manual layout and an extension list.
 * There are no attributes; each child name yields a new record that is stored in its field and
 * returned for the caller to fill.
 */
public class CT_Layout extends ElementRecord{
	public CT_ManualLayout manualLayout;
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}
	/**
	 * A repeated child name overwrites the earlier record; any name other than these two throws a
	 * RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("manualLayout".equals(name)) {
			manualLayout = new CT_ManualLayout();
			ret = manualLayout;
		}else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else 
			throw new RuntimeException("Element 'CT_Layout' sholdn't have child element '" + name + "'!");
			
		return ret;
	}
}
