/*
 * Builds the record for a phantom element's property block from the parsed XML. It takes no
 * attributes. Each child element in the math namespace gets a fresh record, which is stored in its
 * named field and returned to the caller. Any other child throws a RuntimeException, which ends
 * the parse.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_PhantPr complex type.
 */
public class CT_PhantPr extends ElementRecord {

	/**
	 * Each of these five on/off flags stays null until its element appears. If an element repeats,
	 * the second call replaces the earlier record instead of keeping both.
	 */
	public CT_OnOff show;
	public CT_OnOff zeroWid;
	public CT_OnOff zeroAsc;
	public CT_OnOff zeroDesc;
	public CT_OnOff transp;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// No attributes are read.
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
		// Exactly one branch either assigns r or throws, so r is always set when it reaches the
		// return.
		ElementRecord r;
		if ("show".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.show = new CT_OnOff();
			r = this.show;
		} else if ("zeroWid".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.zeroWid = new CT_OnOff();
			r = this.zeroWid;
		} else if ("zeroAsc".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.zeroAsc = new CT_OnOff();
			r = this.zeroAsc;
		} else if ("zeroDesc".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.zeroDesc = new CT_OnOff();
			r = this.zeroDesc;
		} else if ("transp".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.transp = new CT_OnOff();
			r = this.transp;
		} else if ("ctrlPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.ctrlPr = new CT_CtrlPr();
			r = this.ctrlPr;
		} else {
			// Control lands here for a name outside the six known ones, or for a known name in a
			// namespace other than math.
			throw new RuntimeException("Element 'CT_PhantPr' "
					+ "sholdn't have child element '" + member + "'!");
		}
		return r;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		// This overload passes a null namespace, so whether a name matches depends on how uriEqual
		// treats a null uri.
		return getHandlerWithSetMember(null, member);
	}
}
