/*
 * Holds one line series together with the records for its children, such as data sources, styling
 * and markers. getHandlerWithSetMember turns each known child name into a new record, keeps it in
 * a field or list and returns it for filling. setAttributes ignores attributes, and unknown names
 * throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineSer extends ElementRecord {

	public CT_UnsignedInt idx;
	
	public CT_UnsignedInt order;
	
	public CT_SerTx tx;
	
	public CT_ShapeProperties spPr;
	
	public CT_Marker marker;
	
	/**
	 * dPt and trendline may repeat, so each occurrence is appended; for example, two dPt children
	 * leave dPt with size 2, in document order.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	
	public CT_DLbls dLbls;
	
	public List<CT_Trendline> trendline= new ArrayList<CT_Trendline>();
	
	public CT_ErrBars errBars;
	
	public CT_AxDataSource cat;
	
	/**
	 * val takes the numeric data source while cat takes the axis data source; both stay null if
	 * the series omits them.
	 */
	public CT_NumDataSource val;
	
	public CT_Boolean smooth;
	
	public CT_ExtensionList extLst;
	
	public CT_LineSer() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		// Single-valued children such as idx or smooth are replaced if repeated, so only the last
		// occurrence is kept.
		if("idx".equals(name)){
			idx = new CT_UnsignedInt();
			result = idx;
		}else if("order".equals(name)){
			order  = new CT_UnsignedInt();
			result = order;
		}else if("tx".equals(name)){
			tx=new CT_SerTx();
			result = tx;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			result = spPr;
		}else if("marker".equals(name)){
			marker = new CT_Marker();
			result = marker;
		}else if("dPt".equals(name)){
			CT_DPt tmp = new CT_DPt();
			dPt.add(tmp);
			result = tmp;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			result = dLbls;
		}else if("trendline".equals(name)){
			CT_Trendline tmp = new CT_Trendline();
			trendline.add(tmp);
			result = tmp;
		}else if("errBars".equals(name)){
			errBars =new CT_ErrBars();
			result =errBars;
		}else if("cat".equals(name)){
			cat = new CT_AxDataSource();
			result = cat;
		}else if("val".equals(name)){
			val = new CT_NumDataSource();
			result = val;
		}else if("smooth".equals(name)){
			smooth = new CT_Boolean();
			result = smooth;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_LineSer' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
