/*
 * Models an absolute anchor in a spreadsheet drawing as a plain ordered list of children, with no
 * attributes and no shortcut fields. isValidateMember names the accepted kinds: a point, a size,
 * the shape, group, frame, connector, picture and rel types, and client data. appendMember stores
 * any element without that check. serialize writes the anchor in the spreadsheetDrawing namespace
 * and delegates to each child in the order it was appended.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Absolute Anchor.
 */
@NotThreadSafe
public class CT_AbsoluteAnchor extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    /**
     * No type check or reordering happens here, so the written child order is exactly the order
     * the caller appends.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }
    
    public boolean isValidateMember(OfficeElement member) {
        // A null member throws NullPointerException before any type test runs.
        member.getClass();
        return CT_Point2D.class.isInstance(member)
            || CT_PositiveSize2D.class.isInstance(member)
            || CT_Shape.class.isInstance(member)
            || CT_GroupShape.class.isInstance(member)
            || CT_GraphicalObjectFrame.class.isInstance(member)
            || CT_Connector.class.isInstance(member)
            || CT_Picture.class.isInstance(member)
            || CT_Rel.class.isInstance(member)
            || CT_AnchorClientData.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            CT_AbsoluteAnchor elem = (CT_AbsoluteAnchor) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
            {
                // Each child is written under the tag name it reports itself, in append order.
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", tagName);
        } catch(Exception e) {
            System.err.println("CT_AbsoluteAnchor");
            System.err.println(e);
        }
    }
    
}
