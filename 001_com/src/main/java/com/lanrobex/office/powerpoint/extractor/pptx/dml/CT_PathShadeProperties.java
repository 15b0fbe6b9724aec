/*
 * Holds the path attribute and the optional fillToRect child of a path shade element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PathShadeProperties extends ElementRecord {
	// attributes
	public String path;

	// children
	// fillToRect CT_RelativeRect
	public CT_RelativeRect fillToRect;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String tmp;
		tmp = attributes.getValue("path");
		if(tmp != null){
			// path has no default and stays null when the attribute is absent.
			this.path = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("fillToRect".equals(elementName)){
			// Only one fillToRect is kept. A repeated child replaces the earlier record, and the
			// returned object is the one now in the field.
			result = fillToRect = new CT_RelativeRect();
		}
		else{
			throw new RuntimeException("Element 'CT_PathShadeProperties' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
