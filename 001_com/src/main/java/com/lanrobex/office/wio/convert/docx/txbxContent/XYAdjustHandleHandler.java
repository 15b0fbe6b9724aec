/*
 * Builds a CT_XYAdjustHandle from an ahXY element. StartParsingTag copies six attributes, and
 * handleStartElement sends a pos child to an AdjPoint2DHandler that reports back through
 * addAdjPoint2D. OnTagEnd then passes the completed object to the parent consumer. Unlike the wrap
 * handlers, this one resolves child names against namespace ID -1000, the same ID given to its
 * super constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_XYAdjustHandle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XYAdjustHandleHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer {

    private IXYAdjustHandleConsumer parentConsumer;
    private CT_XYAdjustHandle ahXY;

    public XYAdjustHandleHandler(IXYAdjustHandleConsumer aParentConsumer)
    {
        super(-1000, "ahXY");
        parentConsumer = aParentConsumer;
        ahXY = new CT_XYAdjustHandle();
        ahXY.setTagName("ahXY");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addXYAdjustHandle(ahXY);
    }

    @Override
    public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localName, attributes, parser);
        // All six attributes are stored as raw strings without parsing, so no attribute value can
        // make this method throw. Each absent attribute leaves its field as CT_XYAdjustHandle
        // initialised it.
        String value = attributes.getValue("gdRefX");
        if (value != null) {
            ahXY.gdRefX = value;
        }
        value = attributes.getValue("minX");
        if (value != null) {
            ahXY.minX = value;
        }
        value = attributes.getValue("maxX");
        if (value != null) {
            ahXY.maxX = value;
        }
        value = attributes.getValue("gdRefY");
        if (value != null) {
            ahXY.gdRefY = value;
        }
        value = attributes.getValue("minY");
        if (value != null) {
            ahXY.minY = value;
        }
        value = attributes.getValue("maxY");
        if (value != null) {
            ahXY.maxY = value;
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
        // The AdjPoint2DHandler is told its tag name is "pos". Any other child name goes to
        // parser.StartUnknownTag.
        if ("pos".equals(tagName))
            StartAndPushHandler(new AdjPoint2DHandler(this, "pos"), parser, name, attributes);
        else
            parser.StartUnknownTag();
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        // This appends rather than sets, so two pos children would add two points.
        ahXY.appendMember(adjPoint2D);
    }

    public interface IXYAdjustHandleConsumer {
        void addXYAdjustHandle(CT_XYAdjustHandle ahXY);
    }
}
