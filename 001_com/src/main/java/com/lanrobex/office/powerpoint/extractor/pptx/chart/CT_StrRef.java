/*
 * Holds up to three child records: an "f" child built as the xsd stringType, a "strCache" child
 * built as CT_StrData, and an "extLst". No attributes are read, and any other child name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StrRef extends ElementRecord{
	public stringType f;
	public CT_StrData strCache;
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("f".equals(name))
		{
			f = new stringType();
			item = f;
		}
		else if ("strCache".equals(name))
		{
			// A later "strCache" child replaces the earlier one, together with all the points it
			// collected.
			strCache = new CT_StrData();
			item = strCache;
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_StrRef' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
