/*
 * Holds the text part of a shape: a text body, a useSpRect child, a 2D transform and an extension
 * list. No attributes are read. Each known child name gets a new record that is stored in its
 * field and returned to the caller. useSpRect and xfrm are independent fields, so the code accepts
 * either, both or neither.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlTextShape extends ElementRecord{
	public CT_TextBody txBody;
	public CT_GvmlUseShapeRectangle useSpRect;
	public CT_Transform2D xfrm;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("txBody".equals(name)){
			txBody = new CT_TextBody();
			temp = txBody;
		}else if("useSpRect".equals(name)){
			useSpRect = new CT_GvmlUseShapeRectangle();
			temp = useSpRect;
		}else if("xfrm".equals(name)){
			xfrm = new CT_Transform2D();
			temp = xfrm;
		}else if("extLst".equals(name)){
			extLst = new CT_OfficeArtExtensionList();
			temp = extLst;
		}else{
			throw new RuntimeException("Element 'CT_"+"GvmlTextShape"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
