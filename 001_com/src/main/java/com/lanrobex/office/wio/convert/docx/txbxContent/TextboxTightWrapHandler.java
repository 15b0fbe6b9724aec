/*
 * Turns a textboxTightWrap element into a CT_TextboxTightWrap holding its val attribute. The
 * object is delivered to the parent consumer within StartParsingTag, since there is no body to
 * wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextboxTightWrap;

import org.xml.sax.Attributes;

public class TextboxTightWrapHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITextboxTightWrapConsumer {
        void addTextboxTightWrap(CT_TextboxTightWrap textboxTightWrap);
    }
    private ITextboxTightWrapConsumer parentConsumer;
    private CT_TextboxTightWrap textboxTightWrap;

    public TextboxTightWrapHandler(ITextboxTightWrapConsumer parentConsumer) {
        super("textboxTightWrap");
        this.parentConsumer = parentConsumer;
        // Each handler builds one model object and hands that same instance on, so one handler
        // serves one element.
        textboxTightWrap = new CT_TextboxTightWrap();
        textboxTightWrap.setTagName("textboxTightWrap");
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "val");
        // Without val the object is still delivered, just with val unset.
        if (value != null)
            textboxTightWrap.val = value;
        parentConsumer.addTextboxTightWrap(textboxTightWrap);
    }
}
