/*
 * Builds one arcTo path segment from its attributes alone and hands it to the parent consumer as
 * soon as the tag opens, since the tag has no children to wait for. The four attribute values are
 * kept as raw strings, so guide names and numbers pass through unparsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Path2DArcTo;

import org.xml.sax.Attributes;

public class Path2DArcToHandler extends
        OOXMLFixedTagAttrOnlyHandler {
    // ~ Instance fields

    private IPath2DArcToConsumer parentConsumer;
    private CT_Path2DArcTo arcTo;

    // ~ Constructors
    public Path2DArcToHandler(IPath2DArcToConsumer parentConsumer) {
        super(-1000, "arcTo");
        this.parentConsumer = parentConsumer;
        // Each handler instance makes its own segment object, and the parent creates a new handler
        // for each arcTo tag, so segments are never shared.
        this.arcTo = new CT_Path2DArcTo();
        this.arcTo.setTagName("arcTo");
    }

    // ~ Methods
    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // parse Attributes
        String tagAttrValue;
        // wR
        tagAttrValue = tagAttrs.getValue("wR");
        // An absent attribute leaves the matching field at its initial value in CT_Path2DArcTo.
        if (tagAttrValue != null) {
            this.arcTo.wR = tagAttrValue;
        }
        // hR
        tagAttrValue = tagAttrs.getValue("hR");
        if (tagAttrValue != null) {
            this.arcTo.hR = tagAttrValue;
        }
        // stAng
        tagAttrValue = tagAttrs.getValue("stAng");
        if (tagAttrValue != null) {
            this.arcTo.stAng = tagAttrValue;
        }
        // swAng
        tagAttrValue = tagAttrs.getValue("swAng");
        if (tagAttrValue != null) {
            this.arcTo.swAng = tagAttrValue;
        }
        // Runs only after all four attributes are copied, so the consumer receives a filled
        // segment.
        this.parentConsumer.addPath2DArcTo(this.arcTo);
    }

    // ~ Inner Interfaces
    public interface IPath2DArcToConsumer {
        void addPath2DArcTo(CT_Path2DArcTo arcTo);
    }
}
