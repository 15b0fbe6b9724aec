/*
 * Records the 3D scene settings of an element as up to four child records: camera, light rig,
 * backdrop and extension list. No attributes are read. Each recognised child name creates a new
 * record, stores it in its field and returns it for the caller to fill, and any other name throws
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Scene3D extends ElementRecord {
    public CT_Camera camera;
    public CT_LightRig lightRig;
    public CT_Backdrop backdrop;
    public CT_OfficeArtExtensionList extLst;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        // A second child with the same name replaces the earlier record, so only the last one is
        // kept.
        if ("camera".equals(localName)) {
            camera = new CT_Camera();
            record = camera;
        } else if ("lightRig".equals(localName)) {
            lightRig = new CT_LightRig();
            record = lightRig;
        } else if ("backdrop".equals(localName)) {
            backdrop = new CT_Backdrop();
            record = backdrop;
        } else if ("extLst".equals(localName)) {
            extLst = new CT_OfficeArtExtensionList();
            record = extLst;
        } else
            throw new RuntimeException(
                    "Element 'CT_Scene3D' sholdn't have child element '"
                            + localName + "'!");
        return record;
    }

}
