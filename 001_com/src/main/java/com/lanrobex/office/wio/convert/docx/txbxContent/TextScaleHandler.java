/*
 * Reads the val attribute of a w element into a CT_TextScale and passes it to the parent consumer
 * right at the start tag, because this handler reads no children or text.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextScale;

import org.xml.sax.Attributes;

public class TextScaleHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITextScaleConsumer {
        void addW(CT_TextScale w);
    }
    private ITextScaleConsumer parentConsumer;
    private CT_TextScale w;

    public TextScaleHandler(ITextScaleConsumer parentConsumer) {
        super("w");
        this.parentConsumer = parentConsumer;
        w = new CT_TextScale();
        w.setTagName("w");
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        // The val attribute is looked up under the prefix of the namespace with ID -1, joined
        // straight to val with no separator added.
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "val");
        // An absent val still lets the object through, with val left unset.
        if (value != null)
            w.val = value;
        parentConsumer.addW(w);
    }
}
