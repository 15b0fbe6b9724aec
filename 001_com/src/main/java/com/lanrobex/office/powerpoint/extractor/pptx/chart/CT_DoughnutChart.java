/*
 * Holds the parsed content of a doughnut chart element: colour variation, any number of series,
 * data labels, first slice angle, hole size and extensions. getHandlerWithSetMember builds the
 * record for each child name and returns it to be filled; series collect in a list while every
 * other child sits in a single field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DoughnutChart extends ElementRecord{
	public CT_Boolean varyColors;
	public List<CT_PieSer> ser;
	public CT_DLbls dLbls;
	public CT_FirstSliceAng firstSliceAng;
	public CT_HoleSize holeSize;
	public CT_ExtensionList extLst;
	
	/**
	 * The series list is created here so ser children can be appended without a null check; a
	 * chart with no ser children keeps an empty list.
	 */
	public CT_DoughnutChart(){
		ser = new ArrayList<CT_PieSer>();
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			ret = varyColors;
		}else if("ser".equals(name)) {
			// Each ser child appends a new record rather than replacing one, so three ser elements
			// give a list of three in document order.
			ret = new CT_PieSer();
			ser.add((CT_PieSer)ret);
		}else if("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			ret = dLbls;
		}else if("firstSliceAng".equals(name)) {
			firstSliceAng = new CT_FirstSliceAng();
			ret = firstSliceAng;
		}else if("holeSize".equals(name)) {
			holeSize = new CT_HoleSize();
			ret = holeSize;
		}else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else 
			throw new RuntimeException("Element 'CT_DoughnutChart' sholdn't have child element '" + name + "'!");
			
		return ret;
	}
}
