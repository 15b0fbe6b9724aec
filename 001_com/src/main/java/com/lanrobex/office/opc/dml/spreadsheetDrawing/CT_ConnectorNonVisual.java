/*
 * Models the non-visual part of a connector as an ordered child list, with no attributes and no
 * shortcut fields. isValidateMember accepts the drawing-properties and connector-properties types,
 * and appendMember stores any element without that check. serialize wraps the children, in append
 * order, in a spreadsheetDrawing-namespace element named by tagName.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Connector Non-Visual Properties.
 */
@NotThreadSafe
public class CT_ConnectorNonVisual extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        // Calling getClass makes a null member fail with NullPointerException.
        member.getClass();
        return CT_NonVisualDrawingProps.class.isInstance(member)
            || CT_NonVisualConnectorProperties.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            // The cast is on the element argument. A different type throws ClassCastException,
            // which is printed to standard error and not rethrown.
            CT_ConnectorNonVisual elem = (CT_ConnectorNonVisual) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            // Uses the same namespace and tagName as the start tag so that the pair matches.
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_ConnectorNonVisual");
            System.err.println(e);
        }
    }
    
}
