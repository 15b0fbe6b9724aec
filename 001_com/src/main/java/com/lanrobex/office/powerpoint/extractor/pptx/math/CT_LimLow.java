/*
 * Holds a CT_LimLowPr and two CT_OMathArg slots, e and lim, filled from the children of one math
 * element. Each recognised child creates its record, stores it and returns it, and an unrecognised
 * one throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LimLow extends ElementRecord
{
	public CT_LimLowPr limLowPr;
	public CT_OMathArg e;
	/**
	 * e and lim are single records: a repeated child replaces the previous one, and a missing
	 * child leaves its slot null.
	 */
	public CT_OMathArg lim;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("limLowPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			limLowPr = new CT_LimLowPr();
			ret = limLowPr;
		} else if ("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			e = new CT_OMathArg();
			ret = e;
		} else if ("lim".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			lim = new CT_OMathArg();
			ret = lim;
		} else
		{
			throw new RuntimeException("Element 'CT_LimLow' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
