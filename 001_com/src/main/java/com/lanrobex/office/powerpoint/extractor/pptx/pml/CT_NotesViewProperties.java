/*
 * Holds notes view settings and has no attributes. A cSldViewPr child becomes a
 * CT_CommonSlideViewProperties record and an extLst child a CT_ExtensionList, each created fresh,
 * stored in its field and returned; other child names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesViewProperties extends ElementRecord
{
	// CT_CommonSlideViewProperties
	public CT_CommonSlideViewProperties cSldViewPr;
	// CT_ExtensionList
	public CT_ExtensionList extLst;

	public CT_NotesViewProperties()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("cSldViewPr".equals(pQName))
		{
			cSldViewPr = new CT_CommonSlideViewProperties();
			return cSldViewPr;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionList();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NotesViewProperties' sholdn't have child element '"
						+ pQName + "'!");
	}
}
