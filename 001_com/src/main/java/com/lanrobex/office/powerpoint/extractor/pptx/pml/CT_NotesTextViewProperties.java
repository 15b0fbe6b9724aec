/*
 * Holds notes text view settings and has no attributes. A cViewPr child becomes a
 * CT_CommonViewProperties record and an extLst child a CT_ExtensionList, each stored in its field
 * and returned; any other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesTextViewProperties extends ElementRecord
{
	// CT_CommonViewProperties
	public CT_CommonViewProperties cViewPr;
	// CT_ExtensionList
	public CT_ExtensionList extLst;

	public CT_NotesTextViewProperties()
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
		if ("cViewPr".equals(pQName))
		{
			cViewPr = new CT_CommonViewProperties();
			return cViewPr;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionList();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NotesTextViewProperties' sholdn't have child element '"
						+ pQName + "'!");
	}
}
