/*
 * Holds the anchor point, normal and up vectors and extension list of a backdrop element, each
 * filled through the record that getHandlerWithSetMember creates for the matching child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Backdrop extends ElementRecord {
    public CT_Point3D anchor;
    public CT_Vector3D norm;
    public CT_Vector3D up;
    public CT_OfficeArtExtensionList extLst;

    public CT_Backdrop() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        if ("anchor".equals(qName)) {
            anchor = new CT_Point3D();
            return anchor;
        } else if ("norm".equals(qName)) {
            norm = new CT_Vector3D();
            return norm;
        } else if ("up".equals(qName)) {
            up = new CT_Vector3D();
            return up;
        } else if ("extLst".equals(qName)) {
            extLst = new CT_OfficeArtExtensionList();
            return extLst;
        }
        // Names outside these four throw a RuntimeException.
        throw new RuntimeException("Element 'CT_Backdrop' sholdn't have child element '" + qName + "'!");
    }
}
