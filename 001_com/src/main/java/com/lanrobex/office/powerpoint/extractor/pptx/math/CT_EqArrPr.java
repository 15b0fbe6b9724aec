/*
 * Stores the optional property children of CT_EqArr: an alignment, two on/off flags, a spacing
 * rule, an unsigned integer and a CT_CtrlPr. setAttributes reads nothing. getHandlerWithSetMember
 * creates the matching record, keeps it in its field and returns it, and it throws a
 * RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EqArrPr extends ElementRecord
{
	public CT_YAlign baseJc;
	/**
	 * maxDist and objDist share the CT_OnOff type but fill separate fields, and only the child's
	 * local name picks which one.
	 */
	public CT_OnOff maxDist;
	public CT_OnOff objDist;
	/**
	 * rSpRule and rSp are filled independently, and neither is checked against the other here.
	 */
	public CT_SpacingRule rSpRule;
	public CT_UnSignedInteger rSp;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("baseJc".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			baseJc = new CT_YAlign();
			ret = baseJc;
		} else if ("maxDist".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			maxDist = new CT_OnOff();
			ret = maxDist;
		} else if ("objDist".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			objDist = new CT_OnOff();
			ret = objDist;
		} else if ("rSpRule".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			rSpRule = new CT_SpacingRule();
			ret = rSpRule;
		} else if ("rSp".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			rSp = new CT_UnSignedInteger();
			ret = rSp;
		} else if ("ctrlPr".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ctrlPr = new CT_CtrlPr();
			ret = ctrlPr;
		} else
		{
			// Also reached when the name matches but uriEqual rejects the URI.
			throw new RuntimeException("Element 'CT_EqArrPr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
