/*
 * Gathers border-box options. Eight children, hideTop through strikeTLBR, each become a CT_OnOff
 * in the field of the same name, and ctrlPr becomes a CT_CtrlPr. Fields stay null until their
 * child appears, so null marks an absent child; what a present one means is left to CT_OnOff.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BorderBoxPr extends ElementRecord {
public CT_OnOff hideTop;
public CT_OnOff hideBot;
public CT_OnOff hideLeft;
public CT_OnOff hideRight;
public CT_OnOff strikeH;
public CT_OnOff strikeV;
public CT_OnOff strikeBLTR;
public CT_OnOff strikeTLBR;
public CT_CtrlPr ctrlPr;

	public CT_BorderBoxPr(){	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		// Branches are tried in order and each requires the math namespace. The first match
		// creates the object, stores it and returns it, so the parser sends that child's
		// attributes to it.
		if ("hideTop".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			hideTop = new CT_OnOff();
			return hideTop;
		} else if ("hideBot".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			hideBot = new CT_OnOff();
			return hideBot;
		} 
		else if ("hideLeft".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			hideLeft = new CT_OnOff();
			return hideLeft;
		} 
		else if ("hideRight".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			hideRight = new CT_OnOff();
			return hideRight;
		} 
		else if ("strikeH".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			strikeH = new CT_OnOff();
			return strikeH;
		} 
		else if ("strikeV".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			strikeV = new CT_OnOff();
			return strikeV;
		} 
		else if ("strikeBLTR".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			strikeBLTR = new CT_OnOff();
			return strikeBLTR;
		} 
		else if ("strikeTLBR".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			strikeTLBR = new CT_OnOff();
			return strikeTLBR;
		} 
		else if ("ctrlPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		} 
		
		// A child that matched no branch, including a known name in another namespace, throws
		// instead of being skipped, unlike CT_14M, which falls back to UnknowElementRecord.
		throw new RuntimeException("Element 'CT_BorderBoxPr' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
