/*
 * Holds the property children of CT_F: a CT_FType and a CT_CtrlPr. Either may be absent and stay
 * null. A repeated child overwrites its slot, and an unrecognised child name ends parsing with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FPr extends ElementRecord
{
	public CT_FType type;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("type".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			type = new CT_FType();
			ret = type;
		} else if ("ctrlPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ctrlPr = new CT_CtrlPr();
			ret = ctrlPr;
		} else
		{
			throw new RuntimeException("Element 'CT_FPr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		// Delegates with a null URI, so matching a child then depends on how uriEqual handles
		// null.
		return getHandlerWithSetMember(null, localName);
	}

}
