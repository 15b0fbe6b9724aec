/*
 * Builds the record tree for a picture element. Non-visual properties, blip fill, shape
 * properties, style and the extension list each get a typed record, while AlternateContent
 * children are kept as generic records. The element has no attributes, and any child name outside
 * these six throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {
    public CT_PictureNonVisual nvPicPr;
    public CT_BlipFillProperties blipFill;
    public CT_ShapeProperties spPr;
    public CT_ShapeStyle style;
    public CT_ExtensionListModify extLst;

    /**
     * Unlike the single-valued fields, this list grows with each AlternateContent child, so
     * several can be kept side by side.
     */
    public List<UnknowElementRecord> alternateContents;

    public CT_Picture() {
        // The list is created here so getHandlerWithSetMember can add to it without a null check.
        alternateContents = new ArrayList<UnknowElementRecord>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("nvPicPr".equals(localName)) {
            this.nvPicPr = new CT_PictureNonVisual();
            return this.nvPicPr;
        } else if ("blipFill".equals(localName)) {
            this.blipFill = new CT_BlipFillProperties();
            return this.blipFill;
        } else if ("spPr".equals(localName)) {
            this.spPr = new CT_ShapeProperties();
            return this.spPr;
        } else if ("style".equals(localName)) {
            this.style = new CT_ShapeStyle();
            return this.style;
        } else if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionListModify();
            return this.extLst;
        } else if ("AlternateContent".equals(localName)) {
            // The record is typed as ElementRecord and cast back for the list; the generic record
            // lets AlternateContent be stored without a dedicated type.
            ElementRecord p = new UnknowElementRecord();
            this.alternateContents.add((UnknowElementRecord)p);
            return p;
        } else {
            throw new RuntimeException("Element \'CT_Picture\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
