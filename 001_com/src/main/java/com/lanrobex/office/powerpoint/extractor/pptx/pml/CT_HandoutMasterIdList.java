/*
 * Parses a list element that may hold handoutMasterId entries. It has no attributes, creates a new
 * entry record for each such child, and throws a RuntimeException for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HandoutMasterIdList extends ElementRecord
{
	// CT_HandoutMasterIdListEntry
	public CT_HandoutMasterIdListEntry handoutMasterId;

	public CT_HandoutMasterIdList()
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
		// Each entry overwrites this single field, so with several entries only the last is kept.
		if ("handoutMasterId".equals(pQName))
		{
			handoutMasterId = new CT_HandoutMasterIdListEntry();
			return handoutMasterId;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_HandoutMasterIdList' sholdn't have child element '"
						+ pQName + "'!");
	}
}
