/*
 * Collects the settings of a pie chart with a secondary pie: split rule and position, custom
 * split, second pie size, gap width, labels and series. getHandlerWithSetMember matches each child
 * element name, creates the matching record, stores it and returns it for the caller to populate.
 * A repeated single-valued child overwrites the earlier one, while ser and serLines accumulate
 * entries.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfPieChart extends ElementRecord{

	public CT_OfPieType ofPieType;
	public CT_Boolean varyColors;
	/**
	 * Series are kept in document order, and the list starts empty so callers can add to it
	 * without a null check.
	 */
	public List<CT_PieSer> ser = new ArrayList<CT_PieSer>();
	public CT_DLbls dLbls;
	public CT_GapAmount gapWidth;
	public CT_SplitType splitType;
	public CT_Double splitPos;
	public CT_CustSplit custSplit;
	public CT_SecondPieSize secondPieSize;
	public List<CT_ChartLines> serLines = new ArrayList<CT_ChartLines>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("ofPieType".equals(name)){
			ofPieType = new CT_OfPieType();
			ret = ofPieType;
		}else if("varyColors".equals(name)){
			varyColors = new CT_Boolean();
			ret = varyColors;
		}else if("ser".equals(name)){
			// Each ser element adds a new series instead of replacing one, so three ser children
			// produce a list of size three.
			CT_PieSer element = new CT_PieSer();
			ser.add(element);
			ret = element;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			ret = dLbls;
		}else if("gapWidth".equals(name)){
			gapWidth = new CT_GapAmount();
			ret = gapWidth;
		}else if("splitType".equals(name)){
			splitType = new CT_SplitType();
			ret = splitType;
		}else if("splitPos".equals(name)){
			splitPos = new CT_Double();
			ret = splitPos;
		}else if("custSplit".equals(name)){
			custSplit = new CT_CustSplit();
			ret = custSplit;
		}else if("secondPieSize".equals(name)){
			secondPieSize = new CT_SecondPieSize();
			ret = secondPieSize;
		}else if("serLines".equals(name)){
			CT_ChartLines element =  new CT_ChartLines();
			serLines.add(element);
			ret = element;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_OfPieChart' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
