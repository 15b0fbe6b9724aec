/*
 * Wraps two optional children: an effectLst child becomes a CT_EffectList, and an effectDag child
 * becomes a CT_EffectContainer, which can nest further containers.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectProperties extends ElementRecord {
	/** CT_EffectList*/
	public CT_EffectList effectLst;
	/** CT_EffectContainer*/
	public CT_EffectContainer effectDag;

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
		}else{
			throw new RuntimeException("Element 'CT_EffectProperties' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
