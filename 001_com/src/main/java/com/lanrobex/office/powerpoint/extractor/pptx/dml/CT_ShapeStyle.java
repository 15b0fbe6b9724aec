/*
 * Holds the style references of a shape element: three matrix references for line, fill and
 * effect, and one font reference. No attributes are read. Each of the four child names creates its
 * record, stores it in the matching field and returns it, and any other name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeStyle extends ElementRecord {
    public CT_StyleMatrixReference lnRef;
    public CT_StyleMatrixReference fillRef;
    public CT_StyleMatrixReference effectRef;
    public CT_FontReference fontRef;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        // lnRef, fillRef and effectRef share the CT_StyleMatrixReference type and differ only by
        // the field they are stored in.
        if ("lnRef".equals(localName)) {
            lnRef = new CT_StyleMatrixReference();
            record = lnRef;
        } else if ("fillRef".equals(localName)) {
            fillRef = new CT_StyleMatrixReference();
            record = fillRef;
        } else if ("effectRef".equals(localName)) {
            effectRef = new CT_StyleMatrixReference();
            record = effectRef;
        } else if ("fontRef".equals(localName)) {
            fontRef = new CT_FontReference();
            record = fontRef;
        } else {
            throw new RuntimeException(
                    "Element 'CT_ShapeStyle' sholdn't have child element '"
                            + localName + "'!");
        }
        return record;
    }
}
