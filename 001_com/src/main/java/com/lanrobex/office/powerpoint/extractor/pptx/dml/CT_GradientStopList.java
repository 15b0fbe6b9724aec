/*
 * Collects the gradient stop records of a gradient stop list element. It creates one new record
 * per gs child and appends it, so document order is kept. The element's attributes are ignored,
 * and any child with another local name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GradientStopList extends ElementRecord{
	public List<CT_GradientStop> gs=new ArrayList<CT_GradientStop>();
	public CT_GradientStopList(){
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("gs".equals(localName))
		{
			CT_GradientStop tmp = new CT_GradientStop();
			gs.add(tmp);
			return tmp;
		}
		throw new RuntimeException("Element 'CT_GradientStopList' sholdn't have child element '" + localName + "'!");
	}
	
}
