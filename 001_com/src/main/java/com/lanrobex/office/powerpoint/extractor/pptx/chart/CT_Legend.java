/*
 * Holds a legend parsed from chart XML as a tree of child records. Each recognised child element
 * name makes getHandlerWithSetMember create a fresh record, store it in the matching field or
 * append it to legendEntry, and return it for filling; any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Legend extends ElementRecord {

	public CT_LegendPos legendPos;
	
	/**
	 * Grows by one entry per legendEntry child, in the order the children arrive; it starts empty
	 * and is never null.
	 */
	public List<CT_LegendEntry> legendEntry = new ArrayList<CT_LegendEntry>();
	public CT_Layout layout;
	public CT_Boolean overlay;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;
	
	public CT_Legend() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result= null;
		// A second element with the same single-valued name replaces the earlier record, so the
		// last one wins.
		if("legendPos".equals(name)){
			legendPos = new CT_LegendPos();
			result = legendPos;
		}else if("legendEntry".equals(name)){
			CT_LegendEntry tmp = new CT_LegendEntry();
			legendEntry.add(tmp);
			result = tmp;
		}else if("layout".equals(name)){
			layout = new CT_Layout();
			result = layout;
		}else if("overlay".equals(name)){
			overlay = new CT_Boolean();
			result = overlay;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			result = spPr;
		}else if("txPr".equals(name)){
			txPr = new CT_TextBody();
			result = txPr;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_Legend' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
