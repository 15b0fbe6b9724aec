/*
 * Gathers tab stops: each tab child becomes a new CT_TabStop that is appended to the tab list and
 * returned for filling, so the list order follows the document. No attributes are read, and any
 * other child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Tabs extends ElementRecord {
	public List<CT_TabStop> tab = new ArrayList<CT_TabStop>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		CT_TabStop tmp;
		
		if("tab".equals(name)) {
			tmp = new CT_TabStop();
			tab.add(tmp);
		} else {
			throw new RuntimeException("Element 'CT_Tabs' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
