/*
 * Parses a slide sorter view element: a formatting flag read from an attribute, plus optional
 * common view properties and an extension list, each created when its child element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideSorterViewProperties extends ElementRecord {

	public CT_CommonViewProperties cViewPr;
	public boolean showFormatting;
	public CT_ExtensionList extLst;
	
	public CT_SlideSorterViewProperties() {
		super();
		// True unless the attribute says otherwise, so an absent attribute leaves formatting
		// shown.
		showFormatting = true;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("showFormatting");
		if (value != null) {
			// Accepts both XML boolean spellings. "true" in any case or "1" give true, while "0",
			// "false" or any other text give false: "TRUE" gives true, and "yes" gives false.
			showFormatting = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		if ("cViewPr".equals(qName)) {
			cViewPr = new CT_CommonViewProperties();
			handler = cViewPr;
		}
		else if ("extLst".equals(qName)) {
			extLst = new CT_ExtensionList();
			handler = extLst;
		}
		else {
			throw new RuntimeException("Element 'CT_SlideSorterViewProperties' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
