/*
 * Assembles a CT_EdnProps for an endnotePr element from its child elements. handleStartElement
 * picks a child handler by local name and pushes it with this object as consumer. The four add
 * callbacks each append the child's result to endnotePr, which keeps the children in document
 * order. The finished properties reach the parent consumer only when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_EdnPos;
import com.lanrobex.office.opc.wml.CT_EdnProps;
import com.lanrobex.office.opc.wml.CT_NumFmt;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EdnPropsHandler extends OOXMLFixedTagWithChildrenHandler implements EdnPosHandler.IEdnPosConsumer, NumFmtHandler.INumFmtHandler, DecimalNumberHandler.IDecimalNumberConsumer, NumRestartHandler.INumRestartConsumer {
    public interface IEdnPropsConsumer {
        void addEndnotePr(CT_EdnProps val);
    }

    private IEdnPropsConsumer parentConsumer;
    private CT_EdnProps endnotePr;

    public EdnPropsHandler(IEdnPropsConsumer parent) {
        super("endnotePr");
        parentConsumer = parent;
        endnotePr = new CT_EdnProps();
        endnotePr.setTagName("endnotePr");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Called after super.OnTagEnd, once every child has already been appended, so the consumer
        // gets the complete set.
        parentConsumer.addEndnotePr(endnotePr);
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagName, Attributes attrs) throws SAXException {
        // This overload takes the namespace from the parser rather than from an explicit id as
        // some sibling handlers do.
        String strippedTagName = StripTagName(tagName, parser);
        if ("pos".equals(strippedTagName)) {
            EdnPosHandler handler = new EdnPosHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("numFmt".equals(strippedTagName)) {
            NumFmtHandler handler = new NumFmtHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("numStart".equals(strippedTagName)) {
            // numStart is a plain decimal value, so the generic DecimalNumberHandler is given the
            // tag name that the resulting member will carry.
            DecimalNumberHandler handler = new DecimalNumberHandler(this, "numStart");
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("numRestart".equals(strippedTagName)) {
            NumRestartHandler handler = new NumRestartHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else {
            // Unrecognized children are skipped through the parser and leave endnotePr unchanged.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addPos(CT_EdnPos val) {
        endnotePr.appendMember(val);
    }

    @Override
    public void addNumFmt(CT_NumFmt val) {
        endnotePr.appendMember(val);
    }

    @Override
    public void addDecimalNumber(CT_DecimalNumber val) {
        // Within this handler only the numStart branch pushes a DecimalNumberHandler, so any
        // CT_DecimalNumber arriving here is that member.
        endnotePr.appendMember(val);
    }

    @Override
    public void addNumRestart(CT_NumRestart val) {
        endnotePr.appendMember(val);
    }
}
