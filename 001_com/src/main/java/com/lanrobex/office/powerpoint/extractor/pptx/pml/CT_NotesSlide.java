/*
 * Holds a notes slide. The two boolean attributes, showMasterSp and showMasterPhAnim, both default
 * to true and change only when present. The cSld, clrMapOvr and extLst children each get a fresh
 * record that is stored in its field and returned, and other child names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesSlide extends ElementRecord
{
	// CT_CommonSlideData
	public CT_CommonSlideData cSld;
	// CT_ColorMappingOverride
	public CT_ColorMappingOverride clrMapOvr;
	// CT_ExtensionListModify
	public CT_ExtensionListModify extLst;
	/*--------attributes---------*/
	// attribute showMasterSp:bool
	public boolean showMasterSp = true;
	// attribute showMasterPhAnim:bool
	public boolean showMasterPhAnim = true;

	public CT_NotesSlide()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			String tempString = pAttrs.getValue("showMasterSp");
			if (null != tempString)
			{
				// A present value other than "1" or a case-insensitive "true" turns the flag off,
				// so showMasterSp="0" and showMasterSp="no" both give false.
				showMasterSp = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("showMasterPhAnim");
			if (null != tempString)
			{
				showMasterPhAnim = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		if ("cSld".equals(pQName))
		{
			cSld = new CT_CommonSlideData();
			return cSld;
		}
		// The color mapping here is an override record, unlike the plain color mapping record used
		// by the master types.
		if ("clrMapOvr".equals(pQName))
		{
			clrMapOvr = new CT_ColorMappingOverride();
			return clrMapOvr;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionListModify();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NotesSlide' sholdn't have child element '"
						+ pQName + "'!");
	}
}
