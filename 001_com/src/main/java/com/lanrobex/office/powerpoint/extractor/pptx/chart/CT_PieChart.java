/*
 * Holds a pie chart's color-variation flag, series, data labels, first slice angle and extension
 * list. Each child element name maps to one field, and the new record is returned for the caller
 * to populate.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PieChart extends ElementRecord{

	public CT_Boolean varyColors;
	public List<CT_PieSer> ser = new ArrayList<CT_PieSer>();
	public CT_DLbls dLbls;
	public CT_FirstSliceAng firstSliceAng;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("varyColors".equals(name)){
			varyColors = new CT_Boolean();
			ret = varyColors;
		}else if("ser".equals(name)){
			// Each ser child appends a series, so the list follows document order, while other
			// repeated children overwrite their field. Unknown names throw RuntimeException.
			CT_PieSer element = new CT_PieSer();
			ser.add(element);
			ret = element;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			ret = dLbls;
		}else if("firstSliceAng".equals(name)){
			firstSliceAng = new CT_FirstSliceAng();
			ret = firstSliceAng;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_PieChart' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
