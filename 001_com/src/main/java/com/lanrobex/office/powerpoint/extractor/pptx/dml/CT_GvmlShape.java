/*
 * Holds the children of a shape element: non-visual properties, shape properties, a text shape,
 * style and extension list. Attributes are ignored. getHandlerWithSetMember maps each known child
 * name to a new record, keeps it in a public field and returns it. Any other name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlShape extends ElementRecord{
	
	public CT_GvmlShapeNonVisual nvSpPr;
	public CT_ShapeProperties spPr;
	public CT_GvmlTextShape txSp;
	public CT_ShapeStyle style;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("nvSpPr".equals(name)){
			nvSpPr = new CT_GvmlShapeNonVisual();
			temp = nvSpPr;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			temp = spPr;
		}else if("txSp".equals(name)){
			txSp = new CT_GvmlTextShape();
			temp = txSp;
		}else if("style".equals(name)){
			style = new CT_ShapeStyle();
			temp = style;
		}else if("extLst".equals(name)){
			extLst = new CT_OfficeArtExtensionList();
			temp = extLst;
		}else{
			throw new RuntimeException("Element 'CT_"+"GvmlShape"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
