/*
 * Parses a quadBezTo segment whose pt children give its points. Each point is read by an
 * AdjPoint2DHandler that calls back addAdjPoint2D, and the segment is handed to the parent
 * consumer at the closing tag. Points are appended in callback order, and their count is not
 * checked here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DQuadBezierTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DQuadBezierToHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        AdjPoint2DHandler.IAdjPoint2DConsumer {
    // ~ Instance fields

    private IPath2DQuadBezierToConsumer parentConsumer;
    private CT_Path2DQuadBezierTo quadBezTo;

    // ~ Constructors
    public Path2DQuadBezierToHandler(
            IPath2DQuadBezierToConsumer parentConsumer) {
        super(-1000, "quadBezTo");
        this.parentConsumer = parentConsumer;
        this.quadBezTo = new CT_Path2DQuadBezierTo();
        this.quadBezTo.setTagName("quadBezTo");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Called at tag end so the parent path receives the segment with all of its points.
        this.parentConsumer.addPath2DQuadBezierTo(this.quadBezTo);
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("pt".equals(sTagName)) { //$NON-NLS-1$
            // The new point handler gets this object as its consumer along with the stripped tag
            // name, and is pushed so it receives the pt tag's events.
            StartAndPushHandler(new AdjPoint2DHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Other children go to the parser's unknown-tag handling and add nothing.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        this.quadBezTo.appendMember(adjPoint2D);
    }

    // ~ Inner Interfaces
    public interface IPath2DQuadBezierToConsumer {
        void addPath2DQuadBezierTo(CT_Path2DQuadBezierTo quadBezTo);
    }
}
