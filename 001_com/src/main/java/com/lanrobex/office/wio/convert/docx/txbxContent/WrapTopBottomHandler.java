/*
 * Builds a CT_WrapTopBottom for a wrapTopAndBottom element while parsing. StartParsingTag reads
 * the distT and distB attributes, and handleStartElement gives each effectExtent child its own
 * EffectExtentHandler. That handler's result comes back through addEffectExtent and is appended.
 * OnTagEnd then hands the finished object to the parent consumer. One object is created per
 * handler in the constructor and shared by all these callbacks.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTopBottom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapTopBottomHandler extends OOXMLFixedTagWithChildrenHandler implements EffectExtentHandler.IEffectExtentConsumer {

    private IWrapTopBottomConsumer parentConsumer;
    private CT_WrapTopBottom wrapTopAndBottom;

    public WrapTopBottomHandler(IWrapTopBottomConsumer aParentConsumer)
    {
        super(-1001, "wrapTopAndBottom");
        parentConsumer = aParentConsumer;
        wrapTopAndBottom = new CT_WrapTopBottom();
        wrapTopAndBottom.setTagName("wrapTopAndBottom");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addWrapTopAndBottom(wrapTopAndBottom);
    }

    @Override
    public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localName, attributes, parser);
        // Both distances are parsed with Long.valueOf, so a value like "12.5" throws
        // NumberFormatException. A missing attribute leaves its field untouched by this code.
        String value = attributes.getValue("distT");
        if (value != null) {
            wrapTopAndBottom.distT = Long.valueOf(value);
        }
        value = attributes.getValue("distB");
        if (value != null) {
            wrapTopAndBottom.distB = Long.valueOf(value);
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        // Only effectExtent gets a handler, and every other child name goes to
        // parser.StartUnknownTag. Several effectExtent children each add one more member.
        String tagName = StripTagName(name, parser.GetNameSpaceByID(-1001));
        if ("effectExtent".equals(tagName))
            StartAndPushHandler(new EffectExtentHandler(this), parser, name, attributes);
        else
            parser.StartUnknownTag();
    }

    @Override
    public void addEffectExtent(CT_EffectExtent effectExtent) {
        // Members are appended in the order the child handlers report them, never replaced.
        wrapTopAndBottom.appendMember(effectExtent);
    }

    public interface IWrapTopBottomConsumer {
        void addWrapTopAndBottom(CT_WrapTopBottom wrapTopAndBottom);
    }
}
