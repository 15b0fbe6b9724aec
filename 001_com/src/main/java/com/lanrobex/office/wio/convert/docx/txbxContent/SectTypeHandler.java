/*
 * Builds a CT_SectType from one "type" element and passes it to its consumer at the start tag,
 * after copying the optional val attribute; no children are read. In this document SectPrHandler
 * and SectPrBaseHandler are its consumers, and both append it to their section object.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SectType;

import org.xml.sax.Attributes;

public class SectTypeHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface ISectTypeConsumer {
        public void addType(CT_SectType type);
    }

    private ISectTypeConsumer parentConsumer;
    private CT_SectType type;

    public SectTypeHandler(ISectTypeConsumer parentConsumer) {
        super("type");
        this.parentConsumer = parentConsumer;
        type = new CT_SectType();
        type.setTagName("type");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        String pref = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // The lookup key is the namespace prefix joined directly to "val"; if the attribute is
        // missing, val keeps whatever the fresh CT_SectType held.
        value = attributes.getValue(pref + "val");
        if (value != null)
            type.val = value;
        parentConsumer.addType(type);
    }
}
