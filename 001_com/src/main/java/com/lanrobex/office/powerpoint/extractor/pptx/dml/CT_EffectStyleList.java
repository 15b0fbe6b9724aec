/*
 * Keeps an ordered list of CT_EffectStyleItem records, one per effectStyle child, so positions in
 * effectStyle match the order in which the children appear.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectStyleList extends ElementRecord {
	/** CT_EffectStyleItem*/
	public List<CT_EffectStyleItem> effectStyle = new ArrayList<CT_EffectStyleItem>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("effectStyle".equals(name)){
			CT_EffectStyleItem tmp=new CT_EffectStyleItem();
			effectStyle.add(tmp);
			ret=tmp;
		}else{
			throw new RuntimeException("Element 'CT_EffectStyleList' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
