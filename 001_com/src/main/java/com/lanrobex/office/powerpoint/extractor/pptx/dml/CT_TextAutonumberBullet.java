/*
 * Stores an automatic numbering bullet: the type attribute as a string and an optional start
 * number that defaults to 1. The element accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextAutonumberBullet extends ElementRecord {

	public String type;
	public int startAt = 1;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp = attributes.getValue("type");
		this.type = new String(tmp);
		tmp = attributes.getValue("startAt");
		if(tmp != null) {
			// A non-numeric startAt throws NumberFormatException. When startAt is absent the
			// default stays, so numbering starts at 1.
			this.startAt = Integer.parseInt(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		throw new RuntimeException("Element 'CT_TextAutonumberBullet' sholdn't have child element '"+qname+"'!");
	}

}
