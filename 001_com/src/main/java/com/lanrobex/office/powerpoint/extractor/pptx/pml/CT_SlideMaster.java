/*
 * Holds one parsed slide master. setAttributes reads only the preserve flag.
 * getHandlerWithSetMember creates a typed record for each known child, including the layout ID
 * list and text styles, stores it in its field and returns it for the caller to fill. Repeated
 * single children overwrite earlier ones, and AlternateContent children collect in a list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMaster extends ElementRecord {
	public CT_CommonSlideData cSld = null;
	public CT_ColorMapping clrMap = null;
	public CT_SlideLayoutIdList sldLayoutIdLst = null;
	public CT_SlideTransition transition = null;
	public CT_SlideTiming timing = null;
	public CT_HeaderFooter hf = null;
	public CT_SlideMasterTextStyles txStyles = null;
	public CT_ExtensionListModify extLst = null;

	/**
	 * Unlike slides and layouts, AlternateContent children here become CT_AlternateContent
	 * records, appended in document order; the list starts empty and is never null.
	 */
	public List<CT_AlternateContent> alternateContents = new ArrayList<CT_AlternateContent>(); // *
	public boolean preserve = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// boolean preserve = false
		String s = attributes.getValue("preserve");
		if (s != null) {
			// Only "1" or "true" in any letter case set preserve. An absent attribute leaves it
			// false, and a value such as preserve="0" also gives false.
			this.preserve = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_CommonSlideData cSld
		// CT_ColorMapping clrMap
		// CT_SlideLayoutIdList sldLayoutIdLst
		// CT_SlideTransition transition
		// CT_SlideTiming timing
		// CT_HeaderFooter hf
		// CT_SlideMasterTextStyles txStyles
		// CT_ExtensionListModify extLst
		if ("cSld".equals(localName) == true) {
			this.cSld = new CT_CommonSlideData();
			return this.cSld;
		}
		else if ("clrMap".equals(localName) == true) {
			this.clrMap = new CT_ColorMapping();
			return this.clrMap;
		}
		else if ("sldLayoutIdLst".equals(localName) == true) {
			// The layout ID list is built as a CT_SlideLayoutIdList, which in turn gathers one
			// entry per sldLayoutId child.
			this.sldLayoutIdLst = new CT_SlideLayoutIdList();
			return this.sldLayoutIdLst;
		}
		else if ("transition".equals(localName) == true) {
			this.transition = new CT_SlideTransition();
			return this.transition;
		}
		else if ("timing".equals(localName) == true) {
			this.timing = new CT_SlideTiming();
			return this.timing;
		}
		else if ("hf".equals(localName) == true) {
			this.hf = new CT_HeaderFooter();
			return this.hf;
		}
		else if ("txStyles".equals(localName) == true) {
			this.txStyles = new CT_SlideMasterTextStyles();
			return this.txStyles;
		}
		else if ("extLst".equals(localName) == true) {
			this.extLst = new CT_ExtensionListModify();
			return this.extLst;
		}
		else if ("AlternateContent".equals(localName) == true) {
			// CT_AlternateContent alternateContents
			CT_AlternateContent tmp = new CT_AlternateContent();
			this.alternateContents.add(tmp);
			return tmp;
		}
		else {
			// Any child name not matched above aborts parsing.
			throw new RuntimeException("Element 'CT_SlideMaster' sholdn't have child element '" + localName + "'!");
		}
	}

}
