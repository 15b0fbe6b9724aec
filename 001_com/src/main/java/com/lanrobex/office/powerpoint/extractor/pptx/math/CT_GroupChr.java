/*
 * Holds a CT_GroupChrPr and a single CT_OMathArg built from the children of one math element. Each
 * matching child name creates its record, stores it and returns it, and any other name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupChr extends ElementRecord
{
	public CT_GroupChrPr groupChrPr;
	/**
	 * This is a single slot, so if e appears twice only the last record is kept.
	 */
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("groupChrPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			groupChrPr = new CT_GroupChrPr();
			ret = groupChrPr;
		} else if ("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			e = new CT_OMathArg();
			ret = e;
		} else
		{
			throw new RuntimeException("Element 'CT_GroupChr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
