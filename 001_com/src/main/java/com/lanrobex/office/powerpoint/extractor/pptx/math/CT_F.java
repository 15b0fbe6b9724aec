/*
 * Represents a math element with a properties record and two CT_OMathArg operands, num and den,
 * each filled when its child element arrives. Each known child name creates its record and returns
 * it, and any other name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_F extends ElementRecord
{
	public CT_FPr fPr;
	/**
	 * num and den are single slots, so a repeated num or den replaces the earlier record instead
	 * of adding to it.
	 */
	public CT_OMathArg num;
	public CT_OMathArg den;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("fPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			fPr = new CT_FPr();
			ret = fPr;
		} else if ("num".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			num = new CT_OMathArg();
			ret = num;
		} else if ("den".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			den = new CT_OMathArg();
			ret = den;
		} else
		{
			throw new RuntimeException("Element 'CT_F' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
