/*
 * Collects the slide entries of a list element in document order. Each child element creates a new
 * entry, appends it and returns it, so that entry's attributes and children are stored there.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideRelationshipList extends ElementRecord {

	public List<CT_SlideRelationshipListEntry> sld;
	
	public CT_SlideRelationshipList() {
		super();
		// Created eagerly so an element with no children yields an empty list rather than null.
		sld = new ArrayList<CT_SlideRelationshipListEntry>();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		if ("sld".equals(qName)) {
			CT_SlideRelationshipListEntry sldEntry = new CT_SlideRelationshipListEntry();
			sld.add(sldEntry);
			handler = sldEntry;
		}
		else {
			// Anything other than the one allowed child aborts with an unchecked exception.
			throw new RuntimeException("Element 'CT_SlideRelationshipList' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
