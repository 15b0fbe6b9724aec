/*
 * Holds the color child of a solid fill element while the XML is parsed. setAttributes reads no
 * attributes. getHandlerWithSetMember matches the child's name against six color kinds, creates
 * the matching record, stores it in the field of the same name and returns it. Any other child
 * name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SolidColorFillProperties extends ElementRecord {
    public CT_ScRgbColor scrgbClr;

    public CT_SRgbColor srgbClr;

    public CT_HslColor hslClr;

    public CT_SystemColor sysClr;

    public CT_SchemeColor schemeClr;

    public CT_PresetColor prstClr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String elementName) {
        // A second child of the same kind replaces the earlier record. Children of different kinds
        // each keep their own field, so more than one field can be non-null.
        if ("scrgbClr".equals(elementName)) {
            scrgbClr = new CT_ScRgbColor();
            return scrgbClr;
        }
        if ("srgbClr".equals(elementName)) {
            srgbClr = new CT_SRgbColor();
            return srgbClr;
        }
        if ("hslClr".equals(elementName)) {
            hslClr = new CT_HslColor();
            return hslClr;
        }
        if ("sysClr".equals(elementName)) {
            sysClr = new CT_SystemColor();
            return sysClr;
        }
        if ("schemeClr".equals(elementName)) {
            schemeClr = new CT_SchemeColor();
            return schemeClr;
        }
        if ("prstClr".equals(elementName)) {
            prstClr = new CT_PresetColor();
            return prstClr;
        }
        throw new RuntimeException("Element 'CT_SolidColorFillProperties' sholdn't have child element '"
                + elementName + "'!");
    }
}
