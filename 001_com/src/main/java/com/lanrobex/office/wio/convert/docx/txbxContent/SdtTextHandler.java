/*
 * Builds a CT_SdtText from one "text" element and hands it to the consumer given at construction.
 * The handler reads only attributes, so the object is passed up inside StartParsingTag, right
 * after its optional multiLine attribute is copied, rather than when the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtText;

import org.xml.sax.Attributes;

public class SdtTextHandler extends OOXMLFixedTagAttrOnlyHandler {

    public interface ISdtTextConsumer {
        public void addText(CT_SdtText text);
    }

    private ISdtTextConsumer parentConsumer;
    private CT_SdtText text;

    public SdtTextHandler(ISdtTextConsumer parentConsumer) {
        super("text");
        this.parentConsumer = parentConsumer;
        text = new CT_SdtText();
        text.setTagName("text");
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Attribute keys are this namespace prefix joined directly to the local name, so a prefix
        // of "w:" looks up "w:multiLine".
        String pref = parser.GetNameSpaceByID(-1).getPrefix();
        String value;

        // An absent multiLine leaves the field as the new object set it; no default is applied
        // here.
        value = attributes.getValue(pref + "multiLine");
        if (value != null)
            text.multiLine = value;
        parentConsumer.addText(text);
    }
}
