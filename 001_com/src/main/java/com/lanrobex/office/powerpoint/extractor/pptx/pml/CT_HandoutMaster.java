/*
 * Holds the parsed content of a handout master element as a tree node. It reads no attributes.
 * Each recognized child name (cSld, clrMap, hf, extLst) creates a fresh record, stores it in the
 * matching field and returns it to the caller to be filled. Any other child name aborts with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HandoutMaster extends ElementRecord
{
	// CT_CommonSlideData
	public CT_CommonSlideData cSld;
	// CT_ColorMapping
	public CT_ColorMapping clrMap;
	// CT_HeaderFooter
	public CT_HeaderFooter hf;
	// CT_ExtensionListModify
	public CT_ExtensionListModify extLst;

	public CT_HandoutMaster()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		return;
	}

	/**
	 * A second child with the same name replaces the earlier record in its field, so only the last
	 * one is kept.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("cSld".equals(pQName))
		{
			cSld = new CT_CommonSlideData();
			return cSld;
		}
		if ("clrMap".equals(pQName))
		{
			clrMap = new CT_ColorMapping();
			return clrMap;
		}
		if ("hf".equals(pQName))
		{
			hf = new CT_HeaderFooter();
			return hf;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionListModify();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_HandoutMaster' sholdn't have child element '"
						+ pQName + "'!");
	}
}
