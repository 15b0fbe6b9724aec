/*
 * Marks an invGamma colour transform. It stores only the ColorTransformEnum passed in by the
 * parent colour record, reads no attributes and rejects every child element with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_InverseGammaTransform extends ElementRecord{
	public ColorTransformEnum type;
	
	public CT_InverseGammaTransform(ColorTransformEnum t){
		this.type = t;
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"InverseGammaTransform"+"' sholdn't have child element '"+name+"'!");
	}

}
