/*
 * Models a DrawingML picture as an ordered list of child elements, plus shortcut fields for the
 * three child kinds it recognizes. appendMember records each child in the list. When the child is
 * the non-visual part, the blip fill or the shape properties, it also points the matching field at
 * it. serialize writes a start tag in the picture namespace, has each child serialize itself in
 * append order under its own tag name, then closes the tag. isValidateMember only reports whether
 * a child is one of the three kinds, and appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml.picture;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Picture.
 */
@NotThreadSafe
public class CT_Picture extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    public CT_BlipFillProperties blipFill;
    
    public CT_PictureNonVisual nvPicPr;
    
    public CT_ShapeProperties spPr;
    
    /**
     * Holds every appended child in append order, which is also the order serialize writes them
     * in.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    /**
     * A second child of the same kind replaces the shortcut field, but both stay in the list and
     * both are written out. A child of any other kind is listed but sets no field.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if(CT_PictureNonVisual.class.isInstance(member)) {
            this.nvPicPr = (CT_PictureNonVisual) member;
        } else if(CT_BlipFillProperties.class.isInstance(member)) {
            this.blipFill = (CT_BlipFillProperties) member;
        } else if(CT_ShapeProperties.class.isInstance(member)) {
            this.spPr = (CT_ShapeProperties) member;
        }
    }
    
    public boolean isValidateMember(OfficeElement member) {
        // Dereferencing member makes a null argument throw NullPointerException instead of
        // returning false.
        member.getClass();
        return CT_PictureNonVisual.class.isInstance(member)
            || CT_BlipFillProperties.class.isInstance(member)
            || CT_ShapeProperties.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            // Children come from the element argument, not from this. An argument of another type
            // throws ClassCastException, which the catch below prints to standard error without
            // rethrowing.
            CT_Picture elem = (CT_Picture) element;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/picture", tagName);
            {
                Iterator<OfficeElement> iterator = elem.getMembers();
                while(iterator.hasNext()) {
                    OfficeElement child = iterator.next();
                    child.serialize(child, serializer, child.getTagName());
                }
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/picture", tagName);
        } catch(Exception e) {
            System.err.println("CT_Picture");
            System.err.println(e);
        }
    }
    
}
