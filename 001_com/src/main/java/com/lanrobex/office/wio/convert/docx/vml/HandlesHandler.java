/*
 * Builds a CT_Handles object named "handles" from a handles element in namespace -5 and passes it
 * to the consumer given at construction once the element closes. Each child "h" element is parsed
 * by a nested HHandler, which reports back through addHandle. Each report appends that child to
 * the shared handles object.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_H;
import com.lanrobex.office.opc.vml.CT_Handles;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HandlesHandler extends OOXMLFixedTagWithChildrenHandler implements
        HHandler.IHConsumer {
    public interface IHandlesConsumer {
        void addHandles(CT_Handles member);
    }

    public CT_Handles handles;
    protected IHandlesConsumer parentConsumer;

    public HandlesHandler(IHandlesConsumer parentConsumer) {
        super(-5, "handles");
        if (parentConsumer != null)
            this.parentConsumer = parentConsumer;
        this.handles = new CT_Handles();
        this.handles.setTagName("handles");
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // This runs after the superclass ends the tag, so the object passed up holds whatever h
        // children were appended while the element was open.
        this.parentConsumer.addHandles(handles);
    }

    // IHConsumer Members
    public void addHandle(CT_H member) {
        this.handles.appendMember(member);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tag,
            Attributes atts) throws SAXException {
        String elementName = this.StripTagName(tag, parser.GetNameSpaceByID(-5));
        // The tag is compared after the namespace -5 prefix is stripped. A child element with any
        // other name goes to StartUnknownTag and adds nothing to handles.
        if (elementName.compareTo("h") == 0) {
            StartAndPushHandler(new HHandler(this), parser, tag, atts);
        } else {
            parser.StartUnknownTag();
        }
    }
}
