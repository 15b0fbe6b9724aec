/*
 * Holds the parts of a custom geometry description: each of six recognized child names gets a
 * fresh record stored in its same-named field and returned to the caller. An unrecognized name
 * throws a RuntimeException, and the element reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomGeometry2D extends ElementRecord {
	/** CT_GeomGuideList*/
	public CT_GeomGuideList avLst;
	/** CT_GeomGuideList*/
	public CT_GeomGuideList gdLst;
	/** CT_AdjustHandleList*/
	public CT_AdjustHandleList ahLst;
	/** CT_ConnectionSiteList*/
	public CT_ConnectionSiteList cxnLst;
	/** CT_GeomRect*/
	public CT_GeomRect rect;
	/** CT_Path2DList*/
	public CT_Path2DList pathLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("avLst".equals(name)){
			avLst=new CT_GeomGuideList();
			ret=avLst;
		}else if("gdLst".equals(name)){
			gdLst=new CT_GeomGuideList();
			ret=gdLst;
		}else if("ahLst".equals(name)){
			ahLst=new CT_AdjustHandleList();
			ret=ahLst;
		}else if("cxnLst".equals(name)){
			cxnLst=new CT_ConnectionSiteList();
			ret=cxnLst;
		}else if("rect".equals(name)){
			rect=new CT_GeomRect();
			ret=rect;
		}else if("pathLst".equals(name)){
			pathLst=new CT_Path2DList();
			ret=pathLst;
		}else{
			throw new RuntimeException("Element 'CT_CustomGeometry2D' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
