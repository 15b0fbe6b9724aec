/*
 * Reads one notes master id entry. The id attribute from the relationships namespace is required,
 * an optional extLst child becomes a CT_ExtensionList record, and other children raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMasterIdListEntry extends ElementRecord
{
	// attribute in_rel::id:Value
	public String id;
	// CT_ExtensionList
	public CT_ExtensionList extLst;

	public CT_NotesMasterIdListEntry()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes (http://schemas.openxmlformats.org/officeDocument/2006/relationships::id)---------*/
		{
			// The attribute is looked up by namespace URI and local name, not by qualified name.
			// When it is missing, the null result makes the String constructor throw a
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
				"Element 'CT_NotesMasterIdListEntry' sholdn't have child element '"
						+ pQName + "'!");
	}
}
