/*
 * Records one line's properties from a SAX element. setAttributes fills the width and three string
 * attributes, and getHandlerWithSetMember creates a fresh record for a recognized child, stores it
 * in that child's field and returns it so the child's content can be filled in. A child name
 * outside the twelve handled ones ends in a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineProperties extends ElementRecord {

	// Attributes
	public int w;
	public String cap;
	public String cmpd;
	public String algn;

	// Elements
	public CT_PatternFillProperties pattFill;
	public CT_LineEndProperties tailEnd;
	public CT_LineEndProperties headEnd;
	public CT_SolidColorFillProperties solidFill;
	public CT_PresetLineDashProperties prstDash;
	public CT_GradientFillProperties gradFill;
	public CT_LineJoinRound round;
	public CT_NoFillProperties noFill;
	public CT_LineJoinMiterProperties miter;
	public CT_DashStopList custDash;
	public CT_LineJoinBevel bevel;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Every attribute is optional, and an absent one leaves its field as it was, so w stays 0
		// and the strings stay null unless set. A non-integer w, such as "1.5", makes
		// Integer.parseInt throw NumberFormatException.
		String v = null;
		v = attributes.getValue("w");
		if (v != null) {
			w = Integer.parseInt(v);
		}
		v = attributes.getValue("cap");
		if (v != null) {
			cap = new String(v);
		}
		v = attributes.getValue("cmpd");
		if (v != null) {
			cmpd = new String(v);
		}
		v = attributes.getValue("algn");
		if (v != null) {
			algn = new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child name replaces the stored record with a new one, so only the last
		// occurrence is kept. Fill, dash and join children each have their own field, so nothing
		// here prevents more than one of them being set at once.
		if("noFill".equals(name)) {
			noFill = new CT_NoFillProperties();
			return noFill;
		}else if("solidFill".equals(name)) {
			solidFill = new CT_SolidColorFillProperties();
			return solidFill;
		}else if("gradFill".equals(name)) {
			gradFill = new CT_GradientFillProperties();
			return gradFill;
		}else if("pattFill".equals(name)) {
			pattFill = new CT_PatternFillProperties();
			return pattFill;
		}else if("prstDash".equals(name)) {
			prstDash = new CT_PresetLineDashProperties();
			return prstDash;
		}else if("custDash".equals(name)) {
			custDash = new CT_DashStopList();
			return custDash;
		}else if("round".equals(name)) {
			round = new CT_LineJoinRound();
			return round;
		}else if("bevel".equals(name)) {
			bevel = new CT_LineJoinBevel();
			return bevel;
		}else if("miter".equals(name)) {
			miter = new CT_LineJoinMiterProperties();
			return miter;
		}else if("headEnd".equals(name)) {
			headEnd = new CT_LineEndProperties();
			return headEnd;
		}else if("tailEnd".equals(name)) {
			tailEnd = new CT_LineEndProperties();
			return tailEnd;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		// Reached only when no branch matched; the exception propagates out of this method.
		throw new RuntimeException("Element 'CT_LineProperties' sholdn't have child element '"+name+"'!");
	}

}
