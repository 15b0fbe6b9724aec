/*
 * Builds a CT_WrapTight from a wrapTight element during streaming parsing. StartParsingTag copies
 * the element's attributes, and handleStartElement sends each wrapPolygon child to a
 * WrapPathHandler, which reports back through addWrapPolygon. OnTagEnd then passes the filled
 * object to the parent consumer given at construction. Each handler instance builds one
 * CT_WrapTight, created in the constructor and shared by all these callbacks.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapTightHandler extends OOXMLFixedTagWithChildrenHandler implements WrapPathHandler.IWrapPathConsumer {

    private IWrapTightConsumer parentConsumer;
    private CT_WrapTight wrapTight;

    public WrapTightHandler(IWrapTightConsumer aParentConsumer)
    {
        super(-1001, "wrapTight");
        parentConsumer = aParentConsumer;
        wrapTight = new CT_WrapTight();
        wrapTight.setTagName("wrapTight");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // The parent gets the object only after the base class has handled the end tag, so it
        // already holds the polygons appended by earlier child callbacks.
        parentConsumer.addWrapTight(wrapTight);
    }

    @Override
    public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localName, attributes, parser);
        // wrapText stays a raw string, but distL and distR go through Long.valueOf, so a
        // non-integer value such as "1.5" throws NumberFormatException out of this method. An
        // absent attribute leaves its field as CT_WrapTight initialised it.
        String value = attributes.getValue("wrapText");
        if (value != null) {
            wrapTight.wrapText = value;
        }
        value = attributes.getValue("distL");
        if (value != null) {
            wrapTight.distL = Long.valueOf(value);
        }
        value = attributes.getValue("distR");
        if (value != null) {
            wrapTight.distR = Long.valueOf(value);
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        // Child names are stripped using the same namespace ID given to the super constructor. Any
        // name other than wrapPolygon goes to parser.StartUnknownTag instead of getting a handler.
        String tagName = StripTagName(name, parser.GetNameSpaceByID(-1001));
        if ("wrapPolygon".equals(tagName))
            StartAndPushHandler(new WrapPathHandler(this), parser, name, attributes);
        else
            parser.StartUnknownTag();
    }

    @Override
    public void addWrapPolygon(CT_WrapPath wrapPolygon) {
        wrapTight.appendMember(wrapPolygon);
    }

    public interface IWrapTightConsumer {
        void addWrapTight(CT_WrapTight wrapTight);
    }
}
