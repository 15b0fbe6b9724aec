/*
 * Collects the optional property children of CT_D: three CT_Char slots, a CT_OnOff, a CT_Shp and a
 * CT_CtrlPr. The element reads no attributes of its own. Each recognised child name in the math
 * namespace creates a new record, stores it and returns it, and an unknown name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DPr extends ElementRecord
{
	/**
	 * Each slot stays null until its child appears, and a second child of the same name overwrites
	 * the first.
	 */
	public CT_Char begChr;
	public CT_Char sepChr;
	public CT_Char endChr;
	public CT_OnOff grow;
	public CT_Shp shp;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		ElementRecord ret = null;
		if ("begChr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			begChr = new CT_Char();
			ret = begChr;
		} else if ("sepChr".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			sepChr = new CT_Char();
			ret = sepChr;
		} else if ("endChr".equals(localName)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			endChr = new CT_Char();
			ret = endChr;
		} else if ("grow".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			grow = new CT_OnOff();
			ret = grow;
		} else if ("shp".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			shp = new CT_Shp();
			ret = shp;
		} else if ("ctrlPr".equals(localName) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri))
		{
			ctrlPr = new CT_CtrlPr();
			ret = ctrlPr;
		} else
		{
			throw new RuntimeException("Element 'CT_DPr' sholdn't have child element '" + localName + "'!");
		}
		return ret;

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		// Delegates with a null URI, leaving the namespace test to uriEqual.
		return getHandlerWithSetMember(null, localName);
	}

}
