/*
 * Parses an element with a required numeric idx attribute and optional color children. Each color
 * record is created when its element name arrives and is stored in the field of the same name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StyleMatrixReference extends ElementRecord{
	/**
     * @required
     */
	public long idx;
	
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	
	@Override
    public void setAttributes(Attributes attributes) throws SAXException {
        // idx is read as a long. Long.parseLong throws NumberFormatException when the attribute is
        // absent or is not a decimal integer. For example, idx="3" gives 3, while idx="x" fails.
        idx = Long.parseLong(attributes.getValue("idx"));
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String i_ElementName) {
    	// A repeated color kind replaces the earlier record. Names outside the six color kinds
    	// throw a RuntimeException.
    	if("scrgbClr".equals(i_ElementName))
        {
            scrgbClr = new CT_ScRgbColor();
            return scrgbClr;
        }
        else if("srgbClr".equals(i_ElementName))
        {
            srgbClr = new CT_SRgbColor();
            return srgbClr;
        }
        else if("hslClr".equals(i_ElementName))
        {
            hslClr = new CT_HslColor();
            return hslClr;
        }
        else if("sysClr".equals(i_ElementName))
        {
            sysClr = new CT_SystemColor();
            return sysClr;
        }
        else if("schemeClr".equals(i_ElementName))
        {
            schemeClr = new CT_SchemeColor();
            return schemeClr;
        }
        else if("prstClr".equals(i_ElementName))
        {
            prstClr = new CT_PresetColor();
            return prstClr;
        }
        else
        {
            throw new RuntimeException("Element 'CT_StyleMatrixReference' sholdn't have child element '" + i_ElementName + "'!");
        }
    }

}
