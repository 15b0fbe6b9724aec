/*
 * Captures the three text attributes of a kinsoku element (lang, invalStChars and invalEndChars)
 * as strings, and rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Kinsoku extends ElementRecord
{
	/*--------attributes---------*/
	// attribute lang:Value
	public String lang;
	// attribute invalStChars:Value
	public String invalStChars;
	// attribute invalEndChars:Value
	public String invalEndChars;

	public CT_Kinsoku()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			String tempString = pAttrs.getValue("lang");
			if (null != tempString)
			{
				lang = new String(tempString);
			}
		}

		{
			// invalStChars and invalEndChars are read without a null check, so if either is
			// missing the String constructor throws a NullPointerException. A missing lang just
			// leaves that field null.
			String tempString = pAttrs.getValue("invalStChars");
			invalStChars = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("invalEndChars");
			invalEndChars = new String(tempString);
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_Kinsoku' sholdn't have child element '" + pQName
						+ "'!");
	}
}
