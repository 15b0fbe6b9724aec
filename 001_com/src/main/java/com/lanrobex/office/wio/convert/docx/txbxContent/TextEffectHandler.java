/*
 * Reads the val attribute of an effect element into a CT_TextEffect and hands that object to the
 * parent consumer as soon as the start tag is parsed, since the element carries only attributes
 * and nothing arrives later.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextEffect;

import org.xml.sax.Attributes;

public class TextEffectHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITextEffectConsumer {
        void addEffect(CT_TextEffect effect);
    }
    private ITextEffectConsumer parentConsumer;
    private CT_TextEffect effect;

    public TextEffectHandler(ITextEffectConsumer parentConsumer) {
        super("effect");
        this.parentConsumer = parentConsumer;
        effect = new CT_TextEffect();
        effect.setTagName("effect");
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        // The attribute name is the prefix of the namespace registered under ID -1 joined directly
        // to val, so that prefix must already carry its separator.
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "val");
        // A missing val leaves the field as CT_TextEffect initialised it, and the object is still
        // delivered.
        if (value != null)
            effect.val = value;
        parentConsumer.addEffect(effect);
    }
}
