/*
 * Models the root of a spreadsheet drawing: an ordered list of anchors written under one element.
 * serialize starts the element with an empty namespace and writes the a and xdr namespace
 * declarations as plain attributes. It then lets each appended anchor serialize itself in append
 * order. isValidateMember lists the two-cell, one-cell and absolute anchor types.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Drawing.
 */
@NotThreadSafe
public class CT_Drawing extends OfficeElement {
    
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
        // A null member throws NullPointerException; other elements pass only as one of the three
        // anchor types.
        member.getClass();
        return CT_TwoCellAnchor.class.isInstance(member)
            || CT_OneCellAnchor.class.isInstance(member)
            || CT_AbsoluteAnchor.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            CT_Drawing elem = (CT_Drawing) element;
            serializer.startTag("", tagName);
            {
                // The declarations are written as ordinary attributes named xmlns:a and xmlns:xdr,
                // right after startTag. They must precede the first child, since no attribute can
                // be added once content has begun.
                serializer.attribute("", "xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
                serializer.attribute("", "xmlns:xdr", "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing");
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("", tagName);
        } catch(Exception e) {
            System.err.println("CT_Drawing");
            System.err.println(e);
        }
    }
    
}
