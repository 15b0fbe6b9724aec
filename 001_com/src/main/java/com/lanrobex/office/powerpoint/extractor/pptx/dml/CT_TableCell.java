/*
 * Parses one table cell: span and merge attributes with defaults, plus optional text body, cell
 * properties and extension list children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCell extends ElementRecord{
	public CT_TextBody txBody;
	public CT_TableCellProperties tcPr;
	public CT_OfficeArtExtensionList extLst;
	
	/**
	 * Spans default to 1 and merge flags to false, and they keep those values when the attribute
	 * is absent.
	 */
	public int  rowSpan = 1;
	public int  gridSpan = 1;
	public boolean hMerge = false;
	public boolean vMerge = false;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val = attributes.getValue("rowSpan");
		if ( val != null )
		{
			// A non-numeric span throws NumberFormatException. The parsed value is stored as
			// given, with no range check.
			rowSpan = Integer.parseInt(val);
		}
		val = attributes.getValue("gridSpan");
		if ( val != null )
		{
			gridSpan = Integer.parseInt(val);
		}
		val = attributes.getValue("hMerge");
		if(val != null)
		{
			// The flag is true for "true" in any letter case or for "1". For example, hMerge="1"
			// gives false from parseBoolean but true from the equality test, while "0" gives
			// false.
			hMerge = Boolean.parseBoolean( val ) || "1".equals(val);
		}
		val = attributes.getValue("vMerge");
		if(val != null)
		{
			vMerge = Boolean.parseBoolean( val ) || "1".equals(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		if("txBody".equals(elementName))
		{
			txBody = new CT_TextBody();
			return txBody;
		}
		else if("tcPr".equals(elementName))
		{
			tcPr = new CT_TableCellProperties();
			return tcPr;
		}
		// An unmatched name falls through to this check, so extLst is tried last and anything else
		// throws.
		if ("extLst".equals(elementName)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableCell' sholdn't have child element '"
							+ elementName + "'!");
		}
	}

}
