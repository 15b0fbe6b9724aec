/*
 * Reads a single percentage-valued element whose tag name is set by the caller, so one class
 * serves any such tag. It hands the result to the consumer as soon as the tag opens.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Percentage;

import org.xml.sax.Attributes;

public class PercentageHandler extends OOXMLFixedTagAttrOnlyHandler {
    // ~ Instance fields

    private IPercentageConsumer parentConsumer;
    private CT_Percentage percentage;

    // ~ Constructors
    public PercentageHandler(IPercentageConsumer parentConsumer,
            String tagName) {
        super(-1000, tagName);
        this.parentConsumer = parentConsumer;
        this.percentage = new CT_Percentage();
        // The stored tag name matches the one the handler was built for.
        this.percentage.setTagName(tagName);
    }

    // ~ Methods
    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // parse Attributes
        String tagAttrValue;
        // value
        tagAttrValue = tagAttrs.getValue("val");
        if (tagAttrValue != null) {
            // val is kept as the raw string, unparsed.
            this.percentage.val = tagAttrValue;
        }
        // Called even when val is absent, so the consumer may receive an object whose val was
        // never set.
        this.parentConsumer.addPercentage(this.percentage);
    }

    // ~ Inner Interfaces
    public interface IPercentageConsumer {
        void addPercentage(CT_Percentage percentage);
    }
}
