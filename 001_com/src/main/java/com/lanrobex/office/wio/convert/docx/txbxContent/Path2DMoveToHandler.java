/*
 * Builds a moveTo command from its pt child. The point is parsed by an AdjPoint2DHandler pushed on
 * the parser, which reports through addAdjPoint2D, and the command reaches the parent consumer
 * only at the closing tag. No attributes are read, and the number of pt children is not checked.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DMoveTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DMoveToHandler extends
        OOXMLFixedTagWithChildrenHandler implements
        AdjPoint2DHandler.IAdjPoint2DConsumer {
    // ~ Instance fields

    private IPath2DMoveToConsumer parentConsumer;
    private CT_Path2DMoveTo moveTo;

    // ~ Constructors
    public Path2DMoveToHandler(IPath2DMoveToConsumer parentConsumer) {
        super(-1000, "moveTo");
        this.parentConsumer = parentConsumer;
        this.moveTo = new CT_Path2DMoveTo();
        this.moveTo.setTagName("moveTo");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Deferred to tag end so the point has already been appended when the parent path receives
        // the command.
        this.parentConsumer.addPath2DMoveTo(this.moveTo);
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
            // Non-pt children fall to the parser's unknown-tag handling and leave moveTo
            // unchanged.
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        // Each point reported by a child handler is passed to appendMember on the same moveTo
        // object.
        this.moveTo.appendMember(adjPoint2D);
    }

    // ~ Inner Interfaces
    public interface IPath2DMoveToConsumer {
        void addPath2DMoveTo(CT_Path2DMoveTo moveTo);
    }
}
