/*
 * Stores the optional property children of CT_GroupChr: a CT_Char, two CT_TopBot values and a
 * CT_CtrlPr. No attributes are read. Known child names create and store their records, and other
 * names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupChrPr extends ElementRecord
{
	public CT_Char chr;
	/**
	 * pos and vertJc share the CT_TopBot type, so only the child's local name decides which field
	 * is filled.
	 */
	public CT_TopBot pos;
	public CT_TopBot vertJc;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("chr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			chr = new CT_Char();
			ret = chr;
		} else if ("pos".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			pos = new CT_TopBot();
			ret = pos;
		} else if ("vertJc".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			vertJc = new CT_TopBot();
			ret = vertJc;
		} else if ("ctrlPr".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ctrlPr = new CT_CtrlPr();
			ret = ctrlPr;
		} else
		{
			// Reached for any unknown name, and also for a known name whose URI uriEqual rejects.
			throw new RuntimeException("Element 'CT_GroupChrPr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
