/*
 * Describes one pie series: its index and order, name, shape properties, explosion, per-point
 * overrides, labels, category and value data sources, and extensions. getHandlerWithSetMember maps
 * each child element name to a field, creates that record and returns it for the caller to
 * populate. The element itself has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PieSer extends ElementRecord{

	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_UnsignedInt explosion;
	/**
	 * Per-point entries collect in document order, and because the list starts empty, a series
	 * without dPt children yields an empty list rather than null.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("idx".equals(name)){
			idx = new CT_UnsignedInt();
			ret = idx;
		}else if("order".equals(name)){
			order = new CT_UnsignedInt();
			ret = order;
		}else if("tx".equals(name)){
			tx = new CT_SerTx();
			ret = tx;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			ret = spPr;
		}else if("explosion".equals(name)){
			explosion = new CT_UnsignedInt();
			ret = explosion;
		}else if("dPt".equals(name)){
			CT_DPt element = new CT_DPt();
			dPt.add(element);
			ret = element;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			ret = dLbls;
		}else if("cat".equals(name)){
			cat = new CT_AxDataSource();
			ret = cat;
		}else if("val".equals(name)){
			// Here val holds a numeric data source child, not an attribute value.
			val = new CT_NumDataSource();
			ret = val;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_PieSer' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
