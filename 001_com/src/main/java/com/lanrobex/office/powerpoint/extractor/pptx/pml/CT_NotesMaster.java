/*
 * Builds the record for a notes master element and reads no attributes. Each of the children cSld,
 * clrMap, hf, notesStyle and extLst creates a new record of the matching type, stores it in its
 * field and returns it to be filled. Any other child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NotesMaster extends ElementRecord
{
	// CT_CommonSlideData
	public CT_CommonSlideData cSld;
	// CT_ColorMapping
	public CT_ColorMapping clrMap;
	// CT_HeaderFooter
	public CT_HeaderFooter hf;
	// CT_TextListStyle
	public CT_TextListStyle notesStyle;
	// CT_ExtensionListModify
	public CT_ExtensionListModify extLst;

	public CT_NotesMaster()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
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
		if ("clrMap".equals(pQName))
		{
			clrMap = new CT_ColorMapping();
			return clrMap;
		}
		if ("hf".equals(pQName))
		{
			hf = new CT_HeaderFooter();
			return hf;
		}
		// notesStyle is the only child here whose record type is the dml package's text list style
		// rather than a type from this package.
		if ("notesStyle".equals(pQName))
		{
			notesStyle = new CT_TextListStyle();
			return notesStyle;
		}
		if ("extLst".equals(pQName))
		{
			extLst = new CT_ExtensionListModify();
			return extLst;
		}

		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_NotesMaster' sholdn't have child element '"
						+ pQName + "'!");
	}
}
