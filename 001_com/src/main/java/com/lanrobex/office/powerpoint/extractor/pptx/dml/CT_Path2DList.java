/*
 * Collects the path children of a path list, one CT_Path2D per path element, in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DList extends ElementRecord {
	// children
	// path CT_Path2D
	public List<CT_Path2D> path =  new ArrayList<CT_Path2D>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		CT_Path2D result = null;
		if("path".equals(elementName)){
			// The new path is stored before it is returned, so anything later set on the returned
			// object shows up through this list.
			result = new CT_Path2D();
			this.path.add(result);
		}
		else{
			throw new RuntimeException("Element 'CT_Path2DList' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
