/*
 * Gathers a relationship-id attribute and an ordered list of imgEffect children; each such child
 * gets a fresh record that is appended before it is returned, so the caller fills an object the
 * list already holds, and any other child ends parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureLayer extends ElementRecord {

	/**
	 * Stays null when the element carries no embed attribute.
	 */
	public String embed; // ST_RelationshipId 
	public List<CT_PictureEffect> imgEffect = new ArrayList<CT_PictureEffect>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// The namespaced lookup means an unprefixed embed attribute is not read.
			String value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed"); // ST_RelationshipId 
			if (value != null) {
				embed = new String(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		if (("imgEffect".equals(localName)) 
				&& (uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)))  {
			// Duplicates are kept, not merged: three imgEffect children yield three list entries
			// in document order.
			final CT_PictureEffect tmp = new CT_PictureEffect();
			imgEffect .add(tmp);
			return tmp;
		}
		throw new RuntimeException("Element 'CT_PictureLayer' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Passes null as the namespace, so whether imgEffect is accepted rests on how uriEqual
		// treats null.
		return getHandlerWithSetMember(null, localName);
	}

}
