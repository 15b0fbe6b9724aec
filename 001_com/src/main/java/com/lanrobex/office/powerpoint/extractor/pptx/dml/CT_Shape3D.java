/*
 * Holds the 3D shape settings of an element. It has four optional attributes, three numeric and
 * one text, each with a default that is kept when the attribute is absent. It also has five
 * optional child records for the two bevels, two colors and an extension list, which
 * getHandlerWithSetMember creates as their names arrive; a repeated name replaces the earlier
 * record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape3D extends ElementRecord {
    public CT_Bevel bevelT;
    public CT_Bevel bevelB;
    public CT_Color extrusionClr;
    public CT_Color contourClr;
    public CT_OfficeArtExtensionList extLst;

    /**
     * Defaults used when the matching attribute is missing: 0 for the three long values and
     * warmMatte for the material.
     */
    public long z = 0;
    public long extrusionH = 0;
    public long contourW = 0;
    public String prstMaterial = "warmMatte";

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String v = attributes.getValue("z");
        // A present but non-numeric value, e.g. z="1.5", throws NumberFormatException; only
        // absence falls back to the default.
        if (v != null)
            z = Long.parseLong(v);
        v = attributes.getValue("extrusionH");
        if (v != null)
            extrusionH = Long.parseLong(v);
        v = attributes.getValue("contourW");
        if (v != null)
            contourW = Long.parseLong(v);
        v = attributes.getValue("prstMaterial");
        if (v != null)
            prstMaterial = new String(v);

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        if ("bevelT".equals(localName)) {
            bevelT = new CT_Bevel();
            record = bevelT;
        } else if ("bevelB".equals(localName)) {
            bevelB = new CT_Bevel();
            record = bevelB;
        } else if ("extrusionClr".equals(localName)) {
            extrusionClr = new CT_Color();
            record = extrusionClr;
        } else if ("contourClr".equals(localName)) {
            contourClr = new CT_Color();
            record = contourClr;
        } else if ("extLst".equals(localName)) {
            extLst = new CT_OfficeArtExtensionList();
            record = extLst;
        } else
            throw new RuntimeException(
                    "Element 'CT_Shape3D' sholdn't have child element '" + localName
                            + "'!");
        return record;
    }

}
