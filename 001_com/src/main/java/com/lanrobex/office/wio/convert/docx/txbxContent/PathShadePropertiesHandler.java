/*
 * Reads a shade path element. Its path attribute is copied at tag start, a fillToRect child is
 * parsed by a RelativeRectHandler that calls back addRelativeRect, and the finished properties go
 * to the parent consumer at the closing tag. It uses the tag name "path", as Path2DHandler does,
 * but builds a CT_PathShadeProperties instead; which handler runs depends on which parent pushes
 * it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PathShadeProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PathShadePropertiesHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        RelativeRectHandler.IRelativeRectConsumer {
    // ~ Instance fields

    private IPathShadePropertiesConsumer parentConsumer;
    private CT_PathShadeProperties path;

    // ~ Constructors
    public PathShadePropertiesHandler(
            IPathShadePropertiesConsumer parentConsumer) {
        super(-1000, "path");
        this.parentConsumer = parentConsumer;
        this.path = new CT_PathShadeProperties();
        this.path.setTagName("path");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent at tag end so that a fillToRect child, if present, is already appended.
        this.parentConsumer.addPathShadeProperties(this.path);
    }

    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // parse Attributes
        String tagAttrValue;
        // Path
        tagAttrValue = tagAttrs.getValue("path");
        if (tagAttrValue != null) {
            // The path attribute is stored as a raw string; when it is absent, the field keeps its
            // initial value.
            this.path.path = tagAttrValue;
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("fillToRect".equals(sTagName)) { //$NON-NLS-1$
            // Only fillToRect is recognised, and its tag name is passed on to the rectangle
            // handler.
            StartAndPushHandler(new RelativeRectHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Any other child goes to the parser's unknown-tag handling and leaves the properties
            // unchanged.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addRelativeRect(CT_RelativeRect fillToRect) {
        this.path.appendMember(fillToRect);
    }

    // ~ Inner Interfaces
    public interface IPathShadePropertiesConsumer {
        void addPathShadeProperties(CT_PathShadeProperties path);
    }
}
