/*
 * Collects the contents of a styles element. docDefaults and latentStyles are kept as single
 * records, and each style child is appended to the style list in document order. No attributes are
 * read, and an unknown child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Styles extends ElementRecord {
	public CT_DocDefaults docDefaults;
	public CT_LatentStyles latentStyles;
	public List<CT_Style> style = new ArrayList<CT_Style>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// A repeated docDefaults or latentStyles child replaces the earlier record; the two are
		// not merged.
		if("docDefaults".equals(name)) {
			docDefaults = new CT_DocDefaults();
			tmp = docDefaults;
		} else if("latentStyles".equals(name)) {
			latentStyles = new CT_LatentStyles();
			tmp = latentStyles;
		} else if("style".equals(name)) {
			CT_Style tmpObj;
			tmpObj = new CT_Style();
			tmp = tmpObj;
			style.add(tmpObj);
		} else {
			throw new RuntimeException("Element 'CT_Styles' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
