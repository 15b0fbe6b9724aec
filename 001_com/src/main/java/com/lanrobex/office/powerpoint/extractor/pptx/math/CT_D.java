/*
 * Holds the parsed children of one math-namespace element: an optional properties record and an
 * ordered list of argument records. Each recognised child creates a fresh record, stores it here
 * and returns it, and any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_D extends ElementRecord
{
	public CT_DPr dPr;
	/**
	 * Keeps every e child in document order, while a repeated dPr replaces the earlier one.
	 */
	public List<CT_OMathArg> e = new ArrayList<CT_OMathArg>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("dPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			dPr = new CT_DPr();
			ret = dPr;
		} else if ("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ret = new CT_OMathArg();
			e.add((CT_OMathArg) ret);
		} else
		{
			throw new RuntimeException("Element 'CT_D' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		// Passes a null URI, so whether a child matches depends on how uriEqual treats null.
		return getHandlerWithSetMember(null, localName);
	}

}
