/*
 * Models a group shape in a spreadsheet drawing as an ordered list of children, with no
 * attributes. The children can include further group shapes. isValidateMember names the group's
 * non-visual part, its group properties and the shape, group, frame, connector and picture types.
 * serialize writes the group in the spreadsheetDrawing namespace and recurses into each child in
 * append order, so nested groups are written depth first.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GroupShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Group Shape.
 */
@NotThreadSafe
public class CT_GroupShape extends OfficeElement {
    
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
        // A null member throws NullPointerException before the type tests.
        member.getClass();
        return CT_GroupShapeNonVisual.class.isInstance(member)
            || CT_GroupShapeProperties.class.isInstance(member)
            || CT_Shape.class.isInstance(member)
            || CT_GroupShape.class.isInstance(member)
            || CT_GraphicalObjectFrame.class.isInstance(member)
            || CT_Connector.class.isInstance(member)
            || CT_Picture.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            CT_GroupShape elem = (CT_GroupShape) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    // Nested groups recurse through this call. A group appended inside itself
                    // would recurse until StackOverflowError, which the Exception handler below
                    // does not catch.
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_GroupShape");
            System.err.println(e);
        }
    }
    
}
