/*
 * Groups up to five child records, spPr, bodyPr, lstStyle, style and extLst, each kept in its
 * same-named field; the element reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DefaultShapeDefinition extends ElementRecord {
	/** CT_ShapeProperties*/
	public CT_ShapeProperties spPr;
	/** CT_TextBodyProperties*/
	public CT_TextBodyProperties bodyPr;
	/** CT_TextListStyle*/
	public CT_TextListStyle lstStyle;
	/** CT_ShapeStyle*/
	public CT_ShapeStyle style;
	/** CT_OfficeArtExtensionList*/
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("spPr".equals(name)){
			spPr=new CT_ShapeProperties();
			ret=spPr;
		}else if("bodyPr".equals(name)){
			bodyPr=new CT_TextBodyProperties();
			ret=bodyPr;
		}else if("lstStyle".equals(name)){
			lstStyle=new CT_TextListStyle();
			ret=lstStyle;
		}else if("style".equals(name)){
			style=new CT_ShapeStyle();
			ret=style;
		}else if("extLst".equals(name)){
			extLst=new CT_OfficeArtExtensionList();
			ret=extLst;
		}else{
			throw new RuntimeException("Element 'CT_DefaultShapeDefinition' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
