/*
 * Collects recent colors split by kind. Each color child creates a new record of the matching
 * type, appends it to that kind's list and returns it. Because the six lists are separate, order
 * is kept only within each kind, not across kinds.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorMRU extends ElementRecord {
	/**
	 * The lists start empty and are never null, so an element without children leaves all six
	 * empty.
	 */
	public List<CT_ScRgbColor> scrgbClr = new ArrayList<CT_ScRgbColor>();
	public List<CT_SRgbColor> srgbClr = new ArrayList<CT_SRgbColor>();
	public List<CT_HslColor> hslClr = new ArrayList<CT_HslColor>();
	public List<CT_SystemColor> sysClr = new ArrayList<CT_SystemColor>();
	public List<CT_SchemeColor> schemeClr = new ArrayList<CT_SchemeColor>();

	public List<CT_PresetColor> prstClr= new ArrayList<CT_PresetColor>();

	public CT_ColorMRU() {
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		if ("scrgbClr".equals(member)) {
			CT_ScRgbColor _tscrgbClr = new CT_ScRgbColor();
			// Appending rather than assigning lets repeated children of one kind accumulate; for
			// example, two srgbClr children give a srgbClr list of size 2.
			scrgbClr.add(_tscrgbClr);
			tmp = _tscrgbClr;
		} else if ("srgbClr".equals(member)) {
			CT_SRgbColor _tsrgbClr = new CT_SRgbColor();
			srgbClr.add(_tsrgbClr);
			tmp = _tsrgbClr;
		} else if ("hslClr".equals(member)) {
			CT_HslColor _thslClr = new CT_HslColor();
			hslClr.add(_thslClr);
			tmp = _thslClr;
		} else if ("sysClr".equals(member)) {
			CT_SystemColor _tsysClr = new CT_SystemColor();
			sysClr.add(_tsysClr);
			tmp = _tsysClr;
		} else if ("schemeClr".equals(member)) {
			CT_SchemeColor _tschemeClr = new CT_SchemeColor();
			schemeClr.add(_tschemeClr);
			tmp = _tschemeClr;
		} else if ("prstClr".equals(member)) {
			CT_PresetColor _tprstClr = new CT_PresetColor();
			prstClr.add(_tprstClr);
			tmp = _tprstClr;
		} else {
			// Any name outside the six color kinds throws a RuntimeException that names it.
			throw new RuntimeException("Element 'CT_ColorMRU' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
