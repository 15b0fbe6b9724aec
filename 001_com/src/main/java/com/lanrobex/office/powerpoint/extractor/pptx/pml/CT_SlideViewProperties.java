/*
 * Parses a slide view element with no attributes. It creates the common slide view properties
 * record or the extension list record when that child is met and returns it to be filled; other
 * children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideViewProperties extends ElementRecord {

	public CT_CommonSlideViewProperties cSldViewPr;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// Returning the new record rather than this one directs the child's content into that
		// record.
		if ("cSldViewPr".equals(qName)) {
			cSldViewPr = new CT_CommonSlideViewProperties();
			handler = cSldViewPr;
		}
		else if ("extLst".equals(qName)) {
			extLst = new CT_ExtensionList();
			handler = extLst;
		}
		else {
			throw new RuntimeException("Element 'CT_SlideViewProperties' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
