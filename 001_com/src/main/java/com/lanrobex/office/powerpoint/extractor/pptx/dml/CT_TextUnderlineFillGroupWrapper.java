/*
 * Records which fill child an element holds. Each of the six known names creates its matching fill
 * record, stores it in the field of the same name and returns it as the handler. Any other name
 * throws a RuntimeException, which propagates out of the call.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextUnderlineFillGroupWrapper extends ElementRecord {

    /*CHOICE*/
    public CT_NoFillProperties noFill;

    public CT_SolidColorFillProperties solidFill;

    public CT_GradientFillProperties gradFill;

    public CT_BlipFillProperties blipFill;

    public CT_PatternFillProperties pattFill;

    public CT_GroupFillProperties grpFill;


    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        // Each branch sets only its own field and clears none of the others, so several fill
        // children leave several fields non-null, and a repeated name replaces its earlier record.
        // For example, noFill followed by solidFill sets both noFill and solidFill.
        if ("noFill".equals(localName)) {
            noFill = new CT_NoFillProperties();
            result = noFill;
        } else if ("solidFill".equals(localName)) {
            solidFill = new CT_SolidColorFillProperties();
            result = solidFill;
        } else if ("gradFill".equals(localName)) {
            gradFill = new CT_GradientFillProperties();
            result = gradFill;
        } else if ("blipFill".equals(localName)) {
            blipFill = new CT_BlipFillProperties();
            result = blipFill;
        } else if ("pattFill".equals(localName)) {
            pattFill = new CT_PatternFillProperties();
            result = pattFill;
        } else if ("grpFill".equals(localName)) {
            grpFill = new CT_GroupFillProperties();
            result = grpFill;
        } else {
            throw new RuntimeException("Element 'CT_TextUnderlineFillGroupWrapper' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
