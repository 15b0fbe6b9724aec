/*
 * Holds a chart marker's symbol, size, shape properties and extensions, each created when
 * getHandlerWithSetMember sees the matching child name and returned for filling; unknown names
 * throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Marker extends ElementRecord {

	public CT_MarkerStyle symbol;
	public CT_MarkerSize size;
	public CT_ShapeProperties spPr;
	public CT_ExtensionList extLst;
	
	public CT_Marker() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result = null;
		if("symbol".equals(name)){
			symbol = new CT_MarkerStyle();
			result = symbol;
		}else if("size".equals(name)){
			// A new CT_MarkerSize starts at 5, so size reads 5 until its own setAttributes finds a
			// val attribute.
			size = new CT_MarkerSize();
			result = size;
		}else if("spPr".equals(name)){
			spPr =new CT_ShapeProperties();
			result = spPr;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_Marker' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
