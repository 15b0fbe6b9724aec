/*
 * Records which header and footer placeholders are shown, using four boolean flags and an optional
 * extLst child. The flags change only for attributes that are actually present, and any other
 * child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HeaderFooter extends ElementRecord
{
	// CT_ExtensionListModify
	public CT_ExtensionListModify extLst;
	/*--------attributes---------*/
	// attribute sldNum:bool
	public boolean sldNum = true;
	// attribute hdr:bool
	public boolean hdr = true;
	// attribute ftr:bool
	public boolean ftr = true;
	// attribute dt:bool
	public boolean dt = true;

	public CT_HeaderFooter()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			// All four flags start true, so an element without attributes reports every
			// placeholder as shown. Only "1" or a case-insensitive "true" keeps a flag true; any
			// other present value, such as "0" or "yes", turns it off. For example, dt="false"
			// sets dt to false while the other three flags stay true.
			String tempString = pAttrs.getValue("sldNum");
			if (null != tempString)
			{
				sldNum = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("hdr");
			if (null != tempString)
			{
				hdr = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("ftr");
			if (null != tempString)
			{
				ftr = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("dt");
			if (null != tempString)
			{
				dt = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionListModify();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_HeaderFooter' sholdn't have child element '"
						+ pQName + "'!");
	}
}
