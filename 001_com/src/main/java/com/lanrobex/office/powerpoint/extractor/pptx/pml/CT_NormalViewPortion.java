/*
 * Reads a portion size from the required sz attribute and the optional autoAdjust flag, which
 * defaults to true. No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NormalViewPortion extends ElementRecord
{
	// attribute sz:int
	public int sz;
	// attribute autoAdjust:bool
	public boolean autoAdjust = true;

	public CT_NormalViewPortion()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			String tempString = pAttrs.getValue("sz");
			// sz is required. If it is absent, Integer.parseInt receives null and throws
			// NumberFormatException, as it also does for text such as "12.5".
			sz = Integer.parseInt(tempString);
		}

		{
			String tempString = pAttrs.getValue("autoAdjust");
			if (null != tempString)
			{
				autoAdjust = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NormalViewPortion' sholdn't have child element '"
						+ pQName + "'!");
	}
}
