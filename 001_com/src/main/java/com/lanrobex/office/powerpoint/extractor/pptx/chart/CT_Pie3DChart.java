/*
 * Holds a 3D pie chart's color-variation flag, series list, data labels and extension list.
 * getHandlerWithSetMember creates one record per child element and returns it for the caller to
 * populate.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Pie3DChart extends ElementRecord{

	public CT_Boolean varyColors;
	public List<CT_PieSer> ser = new ArrayList<CT_PieSer>();
	public CT_DLbls dLbls;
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
			// Series accumulate in document order, unlike the single-valued fields, which are
			// replaced if their child element repeats.
			CT_PieSer element = new CT_PieSer();
			ser.add(element);
			ret = element;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			ret = dLbls;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_Pie3DChart' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
