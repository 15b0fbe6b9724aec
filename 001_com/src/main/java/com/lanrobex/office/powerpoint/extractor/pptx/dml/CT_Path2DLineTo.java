/*
 * Records an lnTo path command, holding its single pt child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DLineTo extends ElementRecord {
	// children
	// pt CT_AdjPoint2D
	public CT_AdjPoint2D pt;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("pt".equals(elementName)){
			// The field and the return value are the same object. A second pt child replaces the
			// first, so only the last one is kept.
			result = pt = new CT_AdjPoint2D();
		}
		else{
			throw new RuntimeException("Element 'CT_Path2DLineTo' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
