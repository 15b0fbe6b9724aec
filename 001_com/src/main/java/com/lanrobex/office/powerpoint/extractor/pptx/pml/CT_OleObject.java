/*
 * Reads an embedded or linked object element. Attributes give the shape id, name, icon flag,
 * relationship id, image width and height, and program id, and an embed or link child creates the
 * matching record. Only spid is required, every other attribute keeps its default when absent, and
 * unknown children raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OleObject extends ElementRecord
{
	// CT_OleObjectEmbed
	public CT_OleObjectEmbed embed;
	// CT_OleObjectLink
	public CT_OleObjectLink link;
	/*--------attributes---------*/
	// attribute spid:Value
	public String spid;
	// attribute name:Value
	public String name;
	// attribute showAsIcon:bool
	public boolean showAsIcon = false;
	// attribute in_rel::id:Value
	public String id;
	// attribute imgW:int
	public int imgW;
	// attribute imgH:int
	public int imgH;
	// attribute progId:Value
	public String progId;

	public CT_OleObject()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			String tempString = pAttrs.getValue("spid");
			// spid has no null check, so a missing spid throws a NullPointerException from the
			// String constructor before any later attribute is read.
			spid = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("name");
			if (null != tempString)
			{
				name = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("showAsIcon");
			if (null != tempString)
			{
				showAsIcon = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			// Here the relationship id is optional, unlike in the id list entry types, and it
			// stays null when absent.
			String tempString = pAttrs
					.getValue(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id");
			if (null != tempString)
			{
				id = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("imgW");
			if (null != tempString)
			{
				// When absent, imgW and imgH stay 0; a non-integer value such as "10.5" throws
				// NumberFormatException.
				imgW = Integer.parseInt(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("imgH");
			if (null != tempString)
			{
				imgH = Integer.parseInt(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("progId");
			if (null != tempString)
			{
				progId = new String(tempString);
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("embed".equals(pQName))
		{
			embed = new CT_OleObjectEmbed();
			return embed;
		}
		if ("link".equals(pQName))
		{
			link = new CT_OleObjectLink();
			return link;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_OleObject' sholdn't have child element '" + pQName
						+ "'!");
	}
}
