/*
 * Reads a numeric range from the required st and end attributes into longs and accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_IndexRange extends ElementRecord
{
	/*--------attributes---------*/
	// attribute st:ui:long
	public long st;
	// attribute end:ui:long
	public long end;

	public CT_IndexRange()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			// Both attributes are required. A missing value reaches Long.parseLong as null and
			// throws NumberFormatException, as does any non-numeric text. For st="2" end="5", the
			// fields become 2 and 5.
			String tempString = pAttrs.getValue("st");
			st = Long.parseLong(tempString);
		}

		{
			String tempString = pAttrs.getValue("end");
			end = Long.parseLong(tempString);
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_IndexRange' sholdn't have child element '" + pQName
						+ "'!");
	}
}
