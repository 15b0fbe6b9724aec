/*
 * Reads one handout master id entry. The relationship id comes from the id attribute in the
 * relationships namespace, an optional extLst child becomes a CT_ExtensionList record, and any
 * other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HandoutMasterIdListEntry extends ElementRecord
{
	// attribute in_rel::id:Value
	public String id;
	// CT_ExtensionList
	public CT_ExtensionList extLst;

	public CT_HandoutMasterIdListEntry()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes (http://schemas.openxmlformats.org/officeDocument/2006/relationships::id)---------*/
		{
			// The attribute is looked up by namespace URI and local name rather than by qualified
			// name. If it is absent, getValue yields null and the String constructor throws a
			// NullPointerException.
			String tempString = pAttrs
					.getValue(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
			id = new String(tempString);
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionList();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_HandoutMasterIdListEntry' sholdn't have child element '"
						+ pQName + "'!");
	}
}
