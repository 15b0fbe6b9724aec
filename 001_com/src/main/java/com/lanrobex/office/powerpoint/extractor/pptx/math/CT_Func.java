/*
 * Gathers three child slots of a math element: a CT_FuncPr and two CT_OMathArg arguments, fName
 * and e. Each recognised child gets a new record that is stored in its field and returned, and
 * unknown names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Func extends ElementRecord
{
	public CT_FuncPr funcPr;
	/**
	 * fName and e use the same type and differ only in which local name fills them. Unlike in
	 * CT_D, e here is one record, not a list.
	 */
	public CT_OMathArg fName;
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("funcPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			funcPr = new CT_FuncPr();
			ret = funcPr;
		} else if ("fName".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			fName = new CT_OMathArg();
			ret = fName;
		} else if ("e".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			e = new CT_OMathArg();
			ret = e;
		} else
		{
			throw new RuntimeException("Element 'CT_Func' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
