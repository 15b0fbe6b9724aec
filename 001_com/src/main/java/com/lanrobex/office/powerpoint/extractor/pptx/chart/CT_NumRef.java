/*
 * Holds the children of a numeric reference element: a formula string, a cached numeric data block
 * and an extension list, each created on demand when its child element name arrives.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumRef extends ElementRecord{

	public stringType f;
	public CT_NumData numCache;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		// A repeated child name replaces the earlier instance, so only the last one of each kind
		// is kept; any other name throws RuntimeException.
		if("f".equals(name)){
			f = new stringType();
			ret = f;
		}else if("numCache".equals(name)){
			numCache = new CT_NumData();
			ret = numCache;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_NumRef' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
