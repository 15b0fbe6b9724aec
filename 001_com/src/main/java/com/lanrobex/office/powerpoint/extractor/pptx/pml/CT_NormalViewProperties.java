/*
 * Holds the normal view settings. Three boolean flags and two splitter-state strings come from
 * attributes, and each keeps its default when absent. The restoredLeft, restoredTop and extLst
 * children each create a fresh record stored in its field. Both restored children use the same
 * record type, so only the element name decides which field is filled, and any other name raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NormalViewProperties extends ElementRecord
{
	// CT_NormalViewPortion
	public CT_NormalViewPortion restoredLeft;
	// CT_NormalViewPortion
	public CT_NormalViewPortion restoredTop;
	// CT_ExtensionList
	public CT_ExtensionList extLst;
	/*--------attributes---------*/
	// attribute showOutlineIcons:bool
	public boolean showOutlineIcons = true;
	// attribute snapVertSplitter:bool
	public boolean snapVertSplitter = false;
	// attribute vertBarState:s:ST_SplitterBarState:restored
	public String vertBarState = "restored";
	// attribute horzBarState:s:ST_SplitterBarState:restored
	public String horzBarState = "restored";
	// attribute preferSingleView:bool
	public boolean preferSingleView = false;

	public CT_NormalViewProperties()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			// Defaults differ per flag: showOutlineIcons starts true, while snapVertSplitter and
			// preferSingleView start false. So a present "1" or "true" changes only the latter
			// two, and any other present value changes only the first.
			String tempString = pAttrs.getValue("showOutlineIcons");
			if (null != tempString)
			{
				showOutlineIcons = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("snapVertSplitter");
			if (null != tempString)
			{
				snapVertSplitter = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("vertBarState");
			if (null != tempString)
			{
				// The splitter states are copied as given, with no check against allowed values;
				// both start as "restored".
				vertBarState = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("horzBarState");
			if (null != tempString)
			{
				horzBarState = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("preferSingleView");
			if (null != tempString)
			{
				preferSingleView = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("restoredLeft".equals(pQName))
		{
			restoredLeft = new CT_NormalViewPortion();
			return restoredLeft;
		}
		if ("restoredTop".equals(pQName))
		{
			restoredTop = new CT_NormalViewPortion();
			return restoredTop;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionList();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NormalViewProperties' sholdn't have child element '"
						+ pQName + "'!");
	}
}
