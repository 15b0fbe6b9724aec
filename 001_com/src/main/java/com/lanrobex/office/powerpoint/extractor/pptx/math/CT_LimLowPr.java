/*
 * Property record for CT_LimLow; it takes no attributes and accepts only a ctrlPr child, which it
 * stores and returns.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LimLowPr extends ElementRecord
{
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("ctrlPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ctrlPr = new CT_CtrlPr();
			ret = ctrlPr;
		} else
		{
			// Every other child name, or a ctrlPr outside the namespace uriEqual expects, stops
			// parsing with this exception.
			throw new RuntimeException("Element 'CT_LimLowPr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
