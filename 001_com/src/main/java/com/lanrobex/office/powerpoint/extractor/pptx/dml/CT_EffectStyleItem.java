/*
 * Holds up to four child records, effectLst, effectDag, scene3d and sp3d, each in its same-named
 * field, with no attributes of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectStyleItem extends ElementRecord {
	/** CT_EffectList*/
	public CT_EffectList effectLst;
	/** CT_EffectContainer*/
	public CT_EffectContainer effectDag;
	/** CT_Scene3D*/
	public CT_Scene3D scene3d;
	/** CT_Shape3D*/
	public CT_Shape3D sp3d;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("effectLst".equals(name)){
			effectLst=new CT_EffectList();
			ret=effectLst;
		}else if("effectDag".equals(name)){
			effectDag=new CT_EffectContainer();
			ret=effectDag;
		}else if("scene3d".equals(name)){
			scene3d=new CT_Scene3D();
			ret=scene3d;
		}else if("sp3d".equals(name)){
			sp3d=new CT_Shape3D();
			ret=sp3d;
		}else{
			throw new RuntimeException("Element 'CT_EffectStyleItem' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
