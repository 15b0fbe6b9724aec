/*
 * Gathers the point of an lnTo segment. Each pt child is parsed by an AdjPoint2DHandler that calls
 * addAdjPoint2D on this object, and the segment is passed to the parent consumer at the closing
 * tag. Extra or missing pt children are not checked; every one that arrives is appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DLineTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DLineToHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        AdjPoint2DHandler.IAdjPoint2DConsumer {
    // ~ Instance fields

    private IPath2DLineToConsumer parentConsumer;
    private CT_Path2DLineTo lnTo;

    // ~ Constructors
    public Path2DLineToHandler(IPath2DLineToConsumer parentConsumer) {
        super(-1000, "lnTo");
        this.parentConsumer = parentConsumer;
        this.lnTo = new CT_Path2DLineTo();
        this.lnTo.setTagName("lnTo");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Waits for tag end so the pt children are already in lnTo when the parent receives it.
        this.parentConsumer.addPath2DLineTo(this.lnTo);
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("pt".equals(sTagName)) { //$NON-NLS-1$
            StartAndPushHandler(new AdjPoint2DHandler(this, sTagName), parser,
                    fulltagname, attrs);
        } else { // Default to generic handler
            // Other child tags go to the parser's unknown-tag handling and are left out of the
            // segment.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        // Called by the pushed point handler once for each pt child it handled.
        this.lnTo.appendMember(adjPoint2D);
    }

    // ~ Inner Interfaces
    public interface IPath2DLineToConsumer {
        void addPath2DLineTo(CT_Path2DLineTo lnTo);
    }
}
