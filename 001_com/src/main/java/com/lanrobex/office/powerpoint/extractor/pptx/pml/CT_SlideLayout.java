/*
 * Holds one parsed slide layout. setAttributes reads two visibility flags, the layout type, a
 * matching name and two further booleans. getHandlerWithSetMember builds a record for each known
 * child, stores it and returns it for the caller to fill. Single-valued children keep their last
 * occurrence, and AlternateContent children accumulate in a list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideLayout extends ElementRecord {
	public CT_CommonSlideData cSld = null;
	public CT_ColorMappingOverride clrMapOvr = null;
	public CT_SlideTransition transition = null;
	public CT_SlideTiming timing = null;
	public CT_HeaderFooter hf = null;
	public CT_ExtensionListModify extLst = null;
	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	/**
	 * Defaults to "cust" and is replaced verbatim by any type attribute, with no check of its
	 * value.
	 */
	public String type = "cust";
	public boolean preserve = false;
	public boolean userDrawn = false;
	/**
	 * Stays null when the matchingName attribute is absent, unlike the other attributes, which all
	 * have defaults.
	 */
	public String matchingName;

	/**
	 * Never null; each AlternateContent child adds one generic record in document order.
	 */
	public List<UnknowElementRecord> alternateContents = new ArrayList<UnknowElementRecord>(); // *

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// boolean showMasterSp //true
		// boolean showMasterPhAnim //true
		// String type = "cust"
		String s = attributes.getValue("showMasterSp");
		if (s != null) {
			// All five booleans use the same rule: "1" or "true" in any letter case gives true,
			// and anything else gives false. For example, preserve="1" sets preserve to true,
			// while an absent showMasterSp stays true.
			this.showMasterSp = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("showMasterPhAnim");
		if (s != null) {
			this.showMasterPhAnim = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("matchingName");
		if (s != null) {
			this.matchingName = new String(s);
		}
		s = attributes.getValue("type");
		if (s != null) {
			this.type = new String(s);
		}
		// boolean preserve = false
		s = attributes.getValue("preserve");
		if (s != null) {
			this.preserve = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		// boolean userDrawn = false
		s = attributes.getValue("userDrawn");
		if (s != null) {
			this.userDrawn = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_CommonSlideData cSld
		// CT_ColorMappingOverride clrMapOvr
		// CT_SlideTransition transition
		// CT_SlideTiming timing
		// CT_HeaderFooter hf
		// CT_ExtensionListModify extLst
		if ("cSld".equals(localName)) {
			this.cSld = new CT_CommonSlideData();
			return this.cSld;
		}
		else if ("clrMapOvr".equals(localName)) {
			this.clrMapOvr = new CT_ColorMappingOverride();
			return this.clrMapOvr;
		}
		else if ("transition".equals(localName)) {
			this.transition = new CT_SlideTransition();
			return this.transition;
		}
		else if ("timing".equals(localName)) {
			this.timing = new CT_SlideTiming();
			return this.timing;
		}
		else if ("hf".equals(localName)) {
			this.hf = new CT_HeaderFooter();
			return this.hf;
		}
		else if ("extLst".equals(localName)) {
			this.extLst = new CT_ExtensionListModify();
			return this.extLst;
		}
		else if ("AlternateContent".equals(localName)) {
			// treated as an unknown element
			UnknowElementRecord ue = new UnknowElementRecord();
			// AlternateContent is accepted as a generic unknown-element record, so it does not
			// reach the throwing branch below.
			this.alternateContents.add(ue);
			return ue;
		}
		else {
			// Any child name not listed above aborts parsing with an unchecked exception.
			throw new RuntimeException("Element 'CT_SlideLayout' sholdn't have child element '" + localName + "'!");
		}
	}

}
