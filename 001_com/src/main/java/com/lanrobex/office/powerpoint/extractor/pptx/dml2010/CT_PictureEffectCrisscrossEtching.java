/*
 * Leaf record for a crisscross etching effect whose optional trans and pressure attributes
 * override the nonzero defaults 75 and 30. It takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectCrisscrossEtching extends ElementRecord {
	public int trans = 75;

	public int pressure = 30;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// An absent attribute keeps its default, so an element with only pressure="50" ends with
		// trans 75 and pressure 50.
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 s = attributes.getValue("", "pressure");
		if (s != null) {
			pressure = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectCrisscrossEtching' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
