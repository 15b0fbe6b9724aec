/*
 * Reads the lock flags of a shape element: eleven boolean attributes, each defaulting to false,
 * plus an optional extension list child. setAttributes overwrites a flag only when its attribute
 * is present, and getHandlerWithSetMember accepts extLst alone.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeLocking extends ElementRecord {
    public CT_OfficeArtExtensionList extLst;
    /**
     * All flags start false, so a missing attribute leaves its flag false.
     */
    public boolean noGrp = false;
    public boolean noSelect = false;
    public boolean noRot = false;
    public boolean noChangeAspect = false;
    public boolean noMove = false;
    public boolean noResize = false;
    public boolean noEditPoints = false;
    public boolean noAdjustHandles = false;
    public boolean noChangeArrowheads = false;
    public boolean noChangeShapeType = false;
    public boolean noTextEdit = false;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String v = attributes.getValue("noGrp");
        // The null check lets a present attribute set a flag explicitly, while an absent one keeps
        // the current value.
        if (null != v) {
            // A flag is true for "1" or for "true" in any letter case, since Boolean.parseBoolean
            // ignores case. Any other text, such as "0", "false" or "yes", sets it false. The same
            // rule repeats for each attribute below.
            noGrp = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noSelect");
        if (null != v) {
            noSelect = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noRot");
        if (null != v) {
            noRot = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noChangeAspect");
        if (null != v) {
            noChangeAspect = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noMove");
        if (null != v) {
            noMove = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noResize");
        if (null != v) {
            noResize = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noEditPoints");
        if (null != v) {
            noEditPoints = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noAdjustHandles");
        if (null != v) {
            noAdjustHandles = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noChangeArrowheads");
        if (null != v) {
            noChangeArrowheads = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noChangeShapeType");
        if (null != v) {
            noChangeShapeType = (Boolean.parseBoolean(v) || "1".equals(v));
        }
        v = attributes.getValue("noTextEdit");
        if (null != v) {
            noTextEdit = (Boolean.parseBoolean(v) || "1".equals(v));
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        // Only extLst is allowed and any other child name throws a RuntimeException; a repeated
        // extLst replaces the earlier record.
        if ("extLst".equals(localName)) {
            extLst = new CT_OfficeArtExtensionList();
            record = extLst;
        } else {
            throw new RuntimeException(
                    "Element 'CT_ShapeLocking' sholdn't have child element '"
                            + localName + "'!");
        }
        return record;
    }

}
