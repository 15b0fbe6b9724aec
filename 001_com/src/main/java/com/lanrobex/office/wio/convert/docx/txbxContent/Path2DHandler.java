/*
 * Assembles one path element of a path list. The numeric width and height, plus the fill, stroke
 * and extrusionOk attributes, are read at tag start. Each drawing command child (close, moveTo,
 * lnTo, arcTo, quadBezTo, cubicBezTo) is then parsed by its own handler, which calls back one of
 * the add methods here. All six callbacks pass their object to the same appendMember, so the
 * commands stay in one sequence in callback order rather than being grouped by kind. The finished
 * path goes to the parent consumer at the closing tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Path2D;
import com.lanrobex.office.opc.dml.CT_Path2DArcTo;
import com.lanrobex.office.opc.dml.CT_Path2DClose;
import com.lanrobex.office.opc.dml.CT_Path2DCubicBezierTo;
import com.lanrobex.office.opc.dml.CT_Path2DLineTo;
import com.lanrobex.office.opc.dml.CT_Path2DMoveTo;
import com.lanrobex.office.opc.dml.CT_Path2DQuadBezierTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DHandler extends OOXMLFixedTagWithChildrenHandler
        implements Path2DCloseHandler.IPath2DCloseConsumer,
        Path2DMoveToHandler.IPath2DMoveToConsumer,
        Path2DLineToHandler.IPath2DLineToConsumer,
        Path2DArcToHandler.IPath2DArcToConsumer,
        Path2DQuadBezierToHandler.IPath2DQuadBezierToConsumer,
        Path2DCubicBezierToHandler.IPath2DCubicBezierToConsumer {
    // ~ Instance fields

    private IPath2DConsumer parentConsumer;
    private CT_Path2D path;

    // ~ Constructors
    public Path2DHandler(IPath2DConsumer parentConsumer) {
        super(-1000, "path");
        this.parentConsumer = parentConsumer;
        this.path = new CT_Path2D();
        this.path.setTagName("path");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent at tag end so the parent only receives the path once all of its command children
        // are in it.
        this.parentConsumer.addPath2D(this.path);
    }

    @Override
    public void StartParsingTag(String sTagName, Attributes tagAttrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(sTagName, tagAttrs, parser);
        // parse Attributes
        String tagAttrValue;
        // Width
        tagAttrValue = tagAttrs.getValue("w");
        if (tagAttrValue != null) {
            // Long.valueOf accepts only a whole decimal number. Text such as "12.5", or an empty
            // value, throws NumberFormatException, which is not caught here. For example,
            // w="21600" sets w to 21600.
            this.path.w = Long.valueOf(tagAttrValue);
        }
        // Height
        tagAttrValue = tagAttrs.getValue("h");
        if (tagAttrValue != null) {
            this.path.h = Long.valueOf(tagAttrValue);
        }
        // Fill
        tagAttrValue = tagAttrs.getValue("fill");
        if (tagAttrValue != null) {
            // fill, stroke and extrusionOk are stored as the raw attribute strings, without
            // checking their values.
            this.path.fill = tagAttrValue;
        }
        // stroke
        tagAttrValue = tagAttrs.getValue("stroke");
        if (tagAttrValue != null) {
            this.path.stroke = tagAttrValue;
        }
        // extrusion allowed
        tagAttrValue = tagAttrs.getValue("extrusionOk");
        if (tagAttrValue != null) {
            this.path.extrusionOk = tagAttrValue;
        }
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String fulltagname,
            Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("close".equals(sTagName)) { //$NON-NLS-1$
            // Every child handler gets this object as its consumer. arcTo and close call back when
            // their tag opens and the others when their tag closes. Sibling tags never overlap, so
            // either way the callbacks arrive in document order.
            StartAndPushHandler(new Path2DCloseHandler(this), parser,
                    fulltagname, attrs);
        } else if ("moveTo".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new Path2DMoveToHandler(this), parser,
                    fulltagname, attrs);
        } else if ("lnTo".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new Path2DLineToHandler(this), parser,
                    fulltagname, attrs);
        } else if ("arcTo".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new Path2DArcToHandler(this), parser,
                    fulltagname, attrs);
        } else if ("quadBezTo".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new Path2DQuadBezierToHandler(this), parser,
                    fulltagname, attrs);
        } else if ("cubicBezTo".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new Path2DCubicBezierToHandler(this), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Unrecognised children go to the parser's unknown-tag handling and add nothing to the
            // path.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addPath2DClose(CT_Path2DClose close) {
        // The same appendMember receives every command type, so the order of these calls sets the
        // order of the commands.
        this.path.appendMember(close);
    }

    @Override
    public void addPath2DMoveTo(CT_Path2DMoveTo moveTo) {
        this.path.appendMember(moveTo);
    }

    @Override
    public void addPath2DLineTo(CT_Path2DLineTo lnTo) {
        this.path.appendMember(lnTo);
    }

    @Override
    public void addPath2DArcTo(CT_Path2DArcTo arcTo) {
        this.path.appendMember(arcTo);
    }

    @Override
    public void addPath2DQuadBezierTo(CT_Path2DQuadBezierTo quadBezTo) {
        this.path.appendMember(quadBezTo);
    }

    @Override
    public void addPath2DCubicBezierTo(CT_Path2DCubicBezierTo cubicBezTo) {
        this.path.appendMember(cubicBezTo);
    }

    // ~ Inner Interfaces
    public interface IPath2DConsumer {
        void addPath2D(CT_Path2D path);
    }
}
