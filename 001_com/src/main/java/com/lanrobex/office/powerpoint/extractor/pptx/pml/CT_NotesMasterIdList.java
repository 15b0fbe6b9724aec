/*
 * Parses a list element that accepts only notesMasterId children, creating an entry record for
 * each one and throwing a RuntimeException for any other name. It has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMasterIdList extends ElementRecord
{
	// CT_NotesMasterIdListEntry
	public CT_NotesMasterIdListEntry notesMasterId;

	public CT_NotesMasterIdList()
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
		// A later entry replaces the earlier one in this single field.
		if ("notesMasterId".equals(pQName))
		{
			notesMasterId = new CT_NotesMasterIdListEntry();
			return notesMasterId;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NotesMasterIdList' sholdn't have child element '"
						+ pQName + "'!");
	}
}
