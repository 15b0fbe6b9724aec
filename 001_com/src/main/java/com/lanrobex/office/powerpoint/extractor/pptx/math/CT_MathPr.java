/*
 * Gathers document-wide math properties: the math font, binary operator break settings, fraction
 * and display switches, margins, justification, spacing measures, wrap settings and limit
 * placement for integrals and n-ary operators. The parser asks for a handler for each child tag. A
 * recognized tag in the math namespace gets a new typed record, which is stored in its field and
 * returned for filling, while the element's own attributes are ignored. A field stays null when
 * its child is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MathPr extends ElementRecord {
	public CT_String mathFont;
	public CT_BreakBin brkBin;
	public CT_BreakBinSub brkBinSub;
	public CT_OnOff smallFrac;
	public CT_OnOff dispDef;
	/**
	 * Seven fields share CT_TwipsMeasure: lMargin, rMargin, preSp, postSp, interSp, intraSp and
	 * wrapIndent. Each is set only by the child of the same name.
	 */
	public CT_TwipsMeasure lMargin;
	public CT_TwipsMeasure rMargin;
	public CT_OMathJc defJc;
	public CT_TwipsMeasure preSp;
	public CT_TwipsMeasure postSp;
	public CT_TwipsMeasure interSp;
	public CT_TwipsMeasure intraSp;
	public CT_TwipsMeasure wrapIndent;
	public CT_OnOff wrapRight;
	/**
	 * intLim and naryLim share the CT_LimLoc type but are filled from different tags, each by its
	 * own branch.
	 */
	public CT_LimLoc intLim;
	public CT_LimLoc naryLim;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	/**
	 * Sixteen branches are tested in order. If a child name appears twice, the later record
	 * replaces the earlier one, so only the last occurrence survives.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("mathFont".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			mathFont = new CT_String();
			return mathFont;
		} else if ("brkBin".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			brkBin = new CT_BreakBin();
			return brkBin;
		} else if ("brkBinSub".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			brkBinSub = new CT_BreakBinSub();
			return brkBinSub;
		} else if ("smallFrac".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			smallFrac = new CT_OnOff();
			return smallFrac;
		} else if ("dispDef".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			dispDef = new CT_OnOff();
			return dispDef;
		} else if ("lMargin".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			lMargin = new CT_TwipsMeasure();
			return lMargin;
		} else if ("rMargin".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			rMargin = new CT_TwipsMeasure();
			return rMargin;
		} else if ("defJc".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			defJc = new CT_OMathJc();
			return defJc;
		} else if ("preSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			preSp = new CT_TwipsMeasure();
			return preSp;
		} else if ("postSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			postSp = new CT_TwipsMeasure();
			return postSp;
		} else if ("interSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			interSp = new CT_TwipsMeasure();
			return interSp;
		} else if ("intraSp".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			intraSp = new CT_TwipsMeasure();
			return intraSp;
		} else if ("wrapIndent".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			wrapIndent = new CT_TwipsMeasure();
			return wrapIndent;
		} else if ("wrapRight".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			wrapRight = new CT_OnOff();
			return wrapRight;
		} else if ("intLim".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			intLim = new CT_LimLoc();
			return intLim;
		} else if ("naryLim".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			naryLim = new CT_LimLoc();
			return naryLim;
		}
		// An unexpected name, such as a misspelled tag, stops the parse with a RuntimeException
		// rather than being skipped.
		throw new RuntimeException("Element 'CT_MathPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Without a uri the call passes null, so the result of each namespace check depends on how
		// uriEqual treats a null uri.
		return getHandlerWithSetMember(null, lname);
	}
}
