/*
 * Holds a CT_LimUppPr and two CT_OMathArg slots, e and lim, built from the children of one math
 * element; unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LimUpp extends ElementRecord
{
	/**
	 * The fields are declared in a different order from the checks below, but only the child's
	 * local name decides which one is set, so declaration order has no effect.
	 */
	public CT_OMathArg e;
	public CT_LimUppPr limUppPr;
	public CT_OMathArg lim;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("limUppPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			limUppPr = new CT_LimUppPr();
			ret = limUppPr;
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
			throw new RuntimeException("Element 'CT_LimUpp' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		// Delegates with a null URI, leaving the namespace match to uriEqual.
		return getHandlerWithSetMember(null, localName);
	}

}
