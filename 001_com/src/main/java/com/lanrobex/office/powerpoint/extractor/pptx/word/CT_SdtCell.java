/*
 * Holds the children of an element whose allowed children are sdtPr, sdtEndPr and sdtContent.
 * getHandlerWithSetMember creates the matching record, stores it in a field and returns it, so the
 * caller fills the same object this record keeps.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtCell extends ElementRecord
{
	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;
	public CT_SdtContentCell sdtContent;

	@Override
	public void setAttributes(Attributes attr) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String typeName)
	{
		ElementRecord theRecord;
		// Each child has a single field, so a repeated sdtPr, sdtEndPr or sdtContent replaces the
		// earlier record and the last one wins.
		if ("sdtPr".equals(typeName))
		{
			theRecord = sdtPr = new CT_SdtPr();
		}
		else if ("sdtEndPr".equals(typeName))
		{
			theRecord = sdtEndPr = new CT_SdtEndPr();
		}
		else if ("sdtContent".equals(typeName))
		{
			theRecord = sdtContent = new CT_SdtContentCell();
		}
		else
			throw new RuntimeException("Element 'CT_SdtCell' sholdn't have child element '" + typeName + "'!");

		return theRecord;
	}

}
