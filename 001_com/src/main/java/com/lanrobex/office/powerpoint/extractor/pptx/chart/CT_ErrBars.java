/*
 * Holds the parsed children of an error-bars element: direction, bar type, value type, end-cap
 * flag, plus and minus data sources, a fixed value, shape properties and extensions. It has no
 * attributes; getHandlerWithSetMember maps each child name to a new record, stores it in the
 * matching field and returns it so the child's content can be read into it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ErrBars extends ElementRecord{
	public CT_ErrDir errDir;
	public CT_ErrBarType errBarType;
	public CT_ErrValType errValType;
	public CT_Boolean noEndCap;
	public CT_NumDataSource plus;
	public CT_NumDataSource minus;
	/**
	 * This val is a CT_Double child element, not an attribute, so its number is read in that
	 * record's own setAttributes.
	 */
	public CT_Double val;
	public CT_ShapeProperties spPr;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}
	/**
	 * A repeated child name overwrites the earlier record, and any name outside the nine handled
	 * here throws a RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("errDir".equals(name)) {
			errDir = new CT_ErrDir();
			ret = errDir;
		}else if("errBarType".equals(name)) {
			errBarType = new CT_ErrBarType();
			ret = errBarType;
		}else if("errValType".equals(name)) {
			errValType = new CT_ErrValType();
			ret = errValType;
		}else if("noEndCap".equals(name)) {
			noEndCap = new CT_Boolean();
			ret = noEndCap;
		}else if("plus".equals(name)) {
			// plus and minus share the CT_NumDataSource type but go to separate fields, so the two
			// sides of the bar stay apart.
			plus = new CT_NumDataSource();
			ret = plus;
		}else if("minus".equals(name)) {
			minus = new CT_NumDataSource();
			ret = minus;
		}else if("val".equals(name)) {
			val = new CT_Double();
			ret = val;
		}else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			ret = spPr;
		}else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else 
			throw new RuntimeException("Element 'CT_ErrBars' sholdn't have child element '" + name + "'!");
			
		return ret;
	}
	
}
