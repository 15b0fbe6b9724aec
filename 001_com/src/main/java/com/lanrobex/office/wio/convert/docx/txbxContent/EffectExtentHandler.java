/*
 * Copies the l, t, r and b attributes of an effectExtent element into a CT_EffectExtent and
 * reports it at the start tag, since the element has no children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;

import org.xml.sax.Attributes;

public class EffectExtentHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface IEffectExtentConsumer {
        void addEffectExtent(CT_EffectExtent val);
    }

    private IEffectExtentConsumer parentConsumer;
    private CT_EffectExtent effectExtent;

    public EffectExtentHandler(IEffectExtentConsumer parent) {
        // The tag is registered under namespace id -1001, unlike the attribute-only handlers here
        // that pass only a tag name.
        super(-1001, "effectExtent");
        parentConsumer = parent;
        effectExtent = new CT_EffectExtent();
        effectExtent.setTagName("effectExtent");
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);

        // Unlike the prefixed lookups in sibling handlers, these keys are bare local names. An
        // attribute matches only if the parser reports it under that plain name, and a missing one
        // stays unset.
        String val = atts.getValue("l");
        if (val != null) {
            effectExtent.l = val;
        }
        val = atts.getValue("t");
        if (val != null) {
            effectExtent.t = val;
        }
        val = atts.getValue("r");
        if (val != null) {
            effectExtent.r = val;
        }
        val = atts.getValue("b");
        if (val != null) {
            effectExtent.b = val;
        }

        parentConsumer.addEffectExtent(effectExtent);
    }
}
