/*
 * Collects the control points of a cubicBezTo segment. Each pt child is parsed by an
 * AdjPoint2DHandler, which calls back addAdjPoint2D, and the finished segment goes to the parent
 * consumer only when the closing tag is reached. Points are kept in the order their callbacks
 * arrive, and their count is not checked here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DCubicBezierTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DCubicBezierToHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        AdjPoint2DHandler.IAdjPoint2DConsumer {
    // ~ Instance fields

    private IPath2DCubicBezierToConsumer parentConsumer;
    private CT_Path2DCubicBezierTo cubicBezTo;

    // ~ Constructors
    public Path2DCubicBezierToHandler(
            IPath2DCubicBezierToConsumer parentConsumer) {
        super(-1000, "cubicBezTo");
        this.parentConsumer = parentConsumer;
        this.cubicBezTo = new CT_Path2DCubicBezierTo();
        this.cubicBezTo.setTagName("cubicBezTo");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Deferred to tag end so every pt child has already been appended before the parent sees
        // the segment.
        this.parentConsumer.addPath2DCubicBezierTo(this.cubicBezTo);
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("pt".equals(sTagName)) { //$NON-NLS-1$
            // The new handler is pushed so that it receives the pt tag's events and reports back
            // through this object.
            StartAndPushHandler(new AdjPoint2DHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Any child other than pt is handed to the parser's unknown-tag handling and never
            // reaches the segment.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        this.cubicBezTo.appendMember(adjPoint2D);
    }

    // ~ Inner Interfaces
    public interface IPath2DCubicBezierToConsumer {
        void addPath2DCubicBezierTo(CT_Path2DCubicBezierTo cubicBezTo);
    }
}
