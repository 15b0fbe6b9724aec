/*
 * Reports a CT_Empty for any element of the name the caller chooses, so one handler class serves
 * many differently named empty elements.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Empty;

import org.xml.sax.Attributes;

public class EmptyHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface IEmptyConsumer {
        void addEmpty(CT_Empty val);
    }

    private IEmptyConsumer parentConsumer;
    private CT_Empty empty;

    /**
     * The same tagName is matched by the base class and stamped on the CT_Empty, which is how the
     * consumer tells the resulting objects apart.
     */
    public EmptyHandler(IEmptyConsumer parent, String tagName) {
        super(tagName);
        parentConsumer = parent;
        empty = new CT_Empty();
        empty.setTagName(tagName);
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);

        // No attributes are read, and the object is reported as soon as the start tag is seen.
        parentConsumer.addEmpty(empty);
    }
}
