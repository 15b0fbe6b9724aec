/*
 * Parses a transition element whose only data is the dir attribute, which defaults to "out" and is
 * replaced by whatever text the attribute holds. No child elements are accepted, so any child
 * makes getHandlerWithSetMember throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_InOutTransition extends ElementRecord
{
	/*--------attributes---------*/
	// attribute dir:s:ST_Direction:out
	public String dir = "out";

	public CT_InOutTransition()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			String tempString = pAttrs.getValue("dir");
			if (null != tempString)
			{
				dir = new String(tempString);
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_InOutTransition' sholdn't have child element '"
						+ pQName + "'!");
	}
}
