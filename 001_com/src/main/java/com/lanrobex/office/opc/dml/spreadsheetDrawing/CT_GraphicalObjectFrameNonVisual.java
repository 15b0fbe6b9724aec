/*
 * Models the non-visual part of a graphic frame as an ordered child list, with no attributes or
 * shortcut fields. isValidateMember accepts the drawing-properties and graphic-frame-properties
 * types, while appendMember stores any element unchecked. serialize wraps the children, written in
 * append order under their own tag names, in a spreadsheetDrawing-namespace element.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Non-Visual Graphic Frame Properties.
 */
@NotThreadSafe
public class CT_GraphicalObjectFrameNonVisual extends OfficeElement {
    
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
        // Throws NullPointerException for a null member instead of answering false.
        member.getClass();
        return CT_NonVisualDrawingProps.class.isInstance(member)
            || CT_NonVisualGraphicFrameProperties.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            // A wrong element type throws ClassCastException here. The catch prints it to standard
            // error, and nothing of this element is written.
            CT_GraphicalObjectFrameNonVisual elem = (CT_GraphicalObjectFrameNonVisual) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_GraphicalObjectFrameNonVisual");
            System.err.println(e);
        }
    }
    
}
