/*
 * Represents a picture bullet whose only allowed child is a blip, which is created, stored and
 * returned to be filled. Attributes are ignored, and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBlipBullet extends ElementRecord {

	public CT_Blip blip;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("blip".equals(qname)){
			this.blip = new CT_Blip();
			return this.blip;
		}else{
			throw new RuntimeException("Element 'CT_TextBlipBullet' sholdn't have child element '"+qname+"'!");
		}
	}

}
