/*
 * Holds one parsed slide. setAttributes reads three visibility flags, all true by default.
 * getHandlerWithSetMember creates the record for each known child, stores it and returns it so the
 * caller fills it next. Single children such as cSld or timing keep only their last occurrence,
 * while every AlternateContent child is appended to a list in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Slide extends ElementRecord {
	public CT_CommonSlideData cSld = null;
	public CT_ColorMappingOverride clrMapOvr = null;
	public CT_SlideTransition transition = null;
	public CT_SlideTiming timing = null;
	public CT_ExtensionListModify extLst = null;
	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	public boolean show = true;
	/**
	 * Starts empty and grows by one generic record per AlternateContent child; the list is never
	 * null.
	 */
	public List<UnknowElementRecord> alternateContents = new ArrayList<UnknowElementRecord>(); // *

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// boolean showMasterSp //true
		// boolean showMasterPhAnim //true
		// boolean show //true
		String s = attributes.getValue("showMasterSp");
		if (s != null) {
			// For each flag, "1" or "true" in any letter case gives true and any other value gives
			// false. For example, show="0" sets show to false, while a missing attribute keeps the
			// default.
			this.showMasterSp = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("showMasterPhAnim");
		if (s != null) {
			this.showMasterPhAnim = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
		s = attributes.getValue("show");
		if (s != null) {
			this.show = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_CommonSlideData cSld
		// CT_ColorMappingOverride clrMapOvr
		// CT_SlideTransition transition
		// CT_SlideTiming timing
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
		else if ("extLst".equals(localName)) {
			this.extLst = new CT_ExtensionListModify();
			return this.extLst;
		}
		else if ("AlternateContent".equals(localName)) {
			// treated as an unknown element
			UnknowElementRecord ue = new UnknowElementRecord();
			// AlternateContent is accepted instead of throwing, but stored only as a generic
			// unknown-element record rather than a typed one.
			this.alternateContents.add(ue);
			return ue;
		}
		else {
			throw new RuntimeException("Element 'CT_Slide' sholdn't have child element '" + localName + "'!");
		}
	}

}
