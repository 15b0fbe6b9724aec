/*
 * Builds one CT_Picture tagged "pic" while the OOXML parser streams a picture element. When a
 * child element starts, handleStartElement strips the prefix of the namespace registered under id
 * -1002 and pushes a PictureNonVisualHandler, BlipFillPropertiesHandler or ShapePropertiesHandler
 * with this object as their consumer. Each child handler calls back into the matching add method,
 * which appends its result to the picture in document order. When the element closes, OnTagEnd
 * passes the finished picture up to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.picture.CT_Picture;
import com.lanrobex.office.opc.dml.picture.CT_PictureNonVisual;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DrawingPictureHandler extends OOXMLFixedTagWithChildrenHandler implements PictureNonVisualHandler.IPictureNonVisualConsumer, BlipFillPropertiesHandler.IBlipFillPropertiesConsumer, ShapePropertiesHandler.IShapePropertiesConsumer {
    private IDrawingPictureConsumer parentConsumer;
    /**
     * One picture per handler instance, created in the constructor and filled only by the add
     * callbacks while children are parsed.
     */
    private CT_Picture pic;

    public interface IDrawingPictureConsumer {
        void addPic(CT_Picture val);
    }

    public DrawingPictureHandler(IDrawingPictureConsumer parent) {
        super(-1002, "pic");
        parentConsumer = parent;
        pic = new CT_Picture();
        pic.setTagName("pic");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Reported at the end tag, after every child element has been parsed and appended, so the
        // parent never receives a partly built picture.
        parentConsumer.addPic(pic);
    }

    @Override
    public void StartParsingTag(String qname, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(qname, atts, parser);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagName, Attributes attrs) throws SAXException {
        // The prefix comes from namespace id -1002, the same id given to the constructor, so
        // qualified child names compare as bare local names below.
        String strippedTagName = StripTagName(tagName, parser.GetNameSpaceByID(-1002));

        if ("nvPicPr".equals(strippedTagName)) {
            PictureNonVisualHandler handler = new PictureNonVisualHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("blipFill".equals(strippedTagName)) {
            BlipFillPropertiesHandler handler = new BlipFillPropertiesHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else if ("spPr".equals(strippedTagName)) {
            ShapePropertiesHandler handler = new ShapePropertiesHandler(this);
            StartAndPushHandler(handler, parser, tagName, attrs);
        } else {
            // Any other child goes to the parser's unknown-tag path and adds nothing to the
            // picture.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addBlipFill(CT_BlipFillProperties val) {
        pic.appendMember(val);
    }

    @Override
    public void addPictureNonVisual(CT_PictureNonVisual val) {
        pic.appendMember(val);
    }

    @Override
    public void addShapeProperties(CT_ShapeProperties val) {
        pic.appendMember(val);
    }
}
