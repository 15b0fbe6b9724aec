/*
 * Holds box properties from math-namespace children: opEmu, noBreak, diff and aln each become a
 * CT_OnOff, brk a CT_ManualBreak and ctrlPr a CT_CtrlPr. Each child is created when seen, stored
 * and returned, so its attributes land in that object, and absent children leave null fields.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BoxPr extends ElementRecord {
public CT_OnOff opEmu;
public CT_OnOff noBreak;
public CT_OnOff diff;
public CT_ManualBreak brk;
public CT_OnOff aln;
public CT_CtrlPr ctrlPr;
 
	public CT_BoxPr(){	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("opEmu".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			opEmu = new CT_OnOff();
			return opEmu;
		} else if ("noBreak".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			noBreak = new CT_OnOff();
			return noBreak;
		} 
		else if ("diff".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			diff = new CT_OnOff();
			return diff;
		} 
		else if ("brk".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// brk is the only child here not parsed as CT_OnOff, so its value comes from
			// CT_ManualBreak's own attribute handling.
			brk = new CT_ManualBreak();
			return brk;
		} 
		else if ("aln".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			aln = new CT_OnOff();
			return aln;
		} 
		else if ("ctrlPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		} 
		// Anything else, such as a child from another namespace, throws a RuntimeException.
		throw new RuntimeException("Element 'CT_BoxPr' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
