/*
 * Holds an optional CT_EqArrPr and an ordered list of CT_OMathArg records taken from the children
 * of one math element. Child names are matched together with the namespace, and an unmatched name
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EqArr extends ElementRecord
{
	public CT_EqArrPr eqArrPr;
	/**
	 * Grows by one record per e child, so three e children give a list of size three in source
	 * order.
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
		if ("eqArrPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			eqArrPr = new CT_EqArrPr();
			ret = eqArrPr;
		} else if ("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ret = new CT_OMathArg();
			e.add((CT_OMathArg) ret);
		} else
		{
			throw new RuntimeException("Element 'CT_EqArr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
