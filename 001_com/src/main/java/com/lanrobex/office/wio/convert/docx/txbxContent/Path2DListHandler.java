/*
 * Collects the path elements of a pathLst. Each path child is parsed by a Path2DHandler, which
 * hands back a finished CT_Path2D through addPath2D, and the whole list goes to the parent
 * consumer when the closing tag arrives. The list reads no attributes of its own.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Path2D;
import com.lanrobex.office.opc.dml.CT_Path2DList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DListHandler extends OOXMLFixedTagWithChildrenHandler
        implements Path2DHandler.IPath2DConsumer {
    // ~ Instance fields

    private IPath2DListConsumer parentConsumer;
    private CT_Path2DList pathLst;

    // ~ Constructors
    public Path2DListHandler(IPath2DListConsumer parentConsumer) {
        super(-1000, "pathLst");
        this.parentConsumer = parentConsumer;
        this.pathLst = new CT_Path2DList();
        this.pathLst.setTagName("pathLst");
    }

    // ~ Methods
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // Sent at tag end, after every child path has been appended; an empty pathLst is still
        // passed on.
        this.parentConsumer.addPath2DList(this.pathLst);
    }

    @Override
    public void handleStartElement(OOXMLParser parser,
            String fulltagname, Attributes attrs) throws SAXException {
        // Get tag name without namespace
        final String sTagName = StripTagName(fulltagname,
                parser.GetNameSpaceByID(-1000));
        // Determine tag and create proper handler
        if ("path".equals(sTagName)) { //$NON-NLS-1$
            // Each path tag gets a new Path2DHandler, so paths never share a CT_Path2D.
            StartAndPushHandler(new Path2DHandler(this), parser, fulltagname,
                    attrs);
        } else { // Default to generic handler
            parser.StartUnknownTag();
        }
    }

    @Override
    public void addPath2D(CT_Path2D path) {
        // Paths reach this method as their closing tags are met, which is their document order.
        this.pathLst.appendMember(path);
    }

    // ~ Inner Interfaces
    public interface IPath2DListConsumer {
        void addPath2DList(CT_Path2DList pathLst);
    }
}
