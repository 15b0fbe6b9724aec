/*
 * Builds a CT_Drawing from a drawing element whose recognised children are inline and anchor
 * placements. Each child gets its own handler with this object as its consumer. The finished
 * placement returns through addInline or addAnchor and is appended to the drawing. When the
 * element closes, the drawing goes to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.opc.wml.CT_Drawing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DrawingHandler extends OOXMLFixedTagWithChildrenHandler implements InlineHandler.IInlineConsumer, AnchorHandler.IAnchorConsumer {

    public interface IDrawingConsumer {
        public void addDrawing(CT_Drawing drawing);
    }

    private IDrawingConsumer parentConsumer;
    private CT_Drawing drawing;


    public DrawingHandler(IDrawingConsumer parentConsumer) {
        super("drawing");
        this.parentConsumer = parentConsumer;
        drawing = new CT_Drawing();
        drawing.setTagName("drawing");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addDrawing(drawing);
    }

    @Override
    public void StartParsingTag(final String element, Attributes attributes, OOXMLParser parser)
            throws OOXMLException {
        // Only defers to the base class; the drawing element's own attributes are not read into
        // CT_Drawing.
        super.StartParsingTag(element, attributes, parser);
    }

    @Override
    public void handleStartElement(final OOXMLParser parser, final String element, Attributes attributes)
            throws SAXException {


        // The tag itself is matched with no namespace id, but child names are stripped against the
        // namespace mapped to id -1001 before the name checks.
        final String tagName = StripTagName(element, parser.GetNameSpaceByID(-1001));


        if ("inline".equals(tagName)) {
            StartAndPushHandler(new InlineHandler(this), parser, element, attributes);
        } else if ("anchor".equals(tagName)) {
            StartAndPushHandler(new AnchorHandler(this), parser, element, attributes);
        } else {
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addInline(CT_Inline inline) {
        // Inline and anchor placements share one member list, kept in the order their handlers
        // return them.
        drawing.appendMember(inline);
    }

    @Override
    public void addAnchor(CT_Anchor anchor) {
        drawing.appendMember(anchor);
    }
}
