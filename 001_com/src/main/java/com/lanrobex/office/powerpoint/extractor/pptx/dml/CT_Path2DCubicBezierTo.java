/*
 * Records a cubicBezTo path command as the list of its pt children, in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DCubicBezierTo extends ElementRecord {
	// children
	// pt CT_AdjPoint2D
	public List<CT_AdjPoint2D> pt =  new ArrayList<CT_AdjPoint2D>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		CT_AdjPoint2D result = null;
		if("pt".equals(elementName)){
			result = new CT_AdjPoint2D();
			// Each pt is appended rather than stored in a single field, so every pt child is kept
			// in order and the list size equals the number of pt children seen.
			this.pt.add(result);
		}
		else{
			throw new RuntimeException("Element 'CT_Path2DCubicBezierTo' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
