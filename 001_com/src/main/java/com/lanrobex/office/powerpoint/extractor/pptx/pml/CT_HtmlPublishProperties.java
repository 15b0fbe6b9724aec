/*
 * Holds the settings of an HTML publish element. Attributes set the speaker-notes flag, browser
 * target, title and relationship id. The sldAll, sldRg and custShow children choose the slides to
 * publish, and extLst is optional. Each recognized child creates a fresh record that is stored in
 * its field and returned, and unknown children raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HtmlPublishProperties extends ElementRecord
{
	// CT_Empty
	public CT_Empty sldAll;
	// CT_CustomShowId
	public CT_CustomShowId custShow;
	// CT_IndexRange
	public CT_IndexRange sldRg;
	// attribute in_rel::id:Value
	public String id;
	// CT_ExtensionList
	public CT_ExtensionList extLst;
	/*--------attributes---------*/
	// attribute showSpeakerNotes:bool
	public boolean showSpeakerNotes = true;
	// attribute pubBrowser:s:ST_PubInfo:v3v4
	public String pubBrowser = "v3v4";
	// attribute title:Value
	public String title;

	public CT_HtmlPublishProperties()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			// showSpeakerNotes starts true and pubBrowser starts as "v3v4", and each keeps that
			// default unless its attribute is present. title stays null when its attribute is
			// absent.
			String tempString = pAttrs.getValue("showSpeakerNotes");
			if (null != tempString)
			{
				showSpeakerNotes = (Boolean.parseBoolean(tempString) || "1"
						.equals(tempString));
			}
		}

		{
			String tempString = pAttrs.getValue("pubBrowser");
			if (null != tempString)
			{
				pubBrowser = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("title");
			if (null != tempString)
			{
				title = new String(tempString);
			}
		}

		{
			// Unlike the optional attributes above, the relationship id is read without a null
			// check, so a missing r:id makes the String constructor throw a NullPointerException.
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
		// The slide-selection children are not treated as exclusive here: each one present fills
		// its own field, and a repeated child keeps only its last record.
		if ("sldAll".equals(pQName))
		{
			sldAll = new CT_Empty();
			return sldAll;
		}
		if ("sldRg".equals(pQName))
		{
			sldRg = new CT_IndexRange();
			return sldRg;
		}
		if ("custShow".equals(pQName))
		{
			custShow = new CT_CustomShowId();
			return custShow;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionList();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_HtmlPublishProperties' sholdn't have child element '"
						+ pQName + "'!");
	}
}
