/*
 * Builds a paragraph record from its child elements: each known child name creates a fresh record,
 * stores it and returns it as the handler for that child. Runs, line breaks and fields share one
 * list so their order is kept, while properties, end properties and a math equation each have
 * their own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_14M;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextParagraph extends ElementRecord {
    public CT_TextParagraphProperties pPr;
    /**
     * Holds CT_RegularTextRun, CT_TextLineBreak and CT_TextField entries in arrival order, so
     * children r, br, r give three entries in that order.
     */
    public List<ElementRecord> textList = new ArrayList<ElementRecord>();
    public CT_TextCharacterProperties endParaRPr;
    public CT_14M mathEquation;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        // A repeated pPr, endParaRPr or m replaces the earlier record, so only the last one is
        // kept.
        if ("pPr".equals(localName)) {
            pPr = new CT_TextParagraphProperties();
            result = pPr;
        } else if ("r".equals(localName)) {
            result = new CT_RegularTextRun();
            textList.add(result);
        } else if ("br".equals(localName)) {
            result = new CT_TextLineBreak();
            textList.add(result);
        } else if ("fld".equals(localName)) {
            result = new CT_TextField();
            textList.add(result);
        } else if ("endParaRPr".equals(localName)) {
            endParaRPr = new CT_TextCharacterProperties();
            result = endParaRPr;
        } else if ("m".equals(localName)) {
            mathEquation = new CT_14M();
            result = mathEquation;
        } else {
            throw new RuntimeException("Element 'CT_TextParagraph' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
