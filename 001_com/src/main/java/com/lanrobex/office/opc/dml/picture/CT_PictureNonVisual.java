/*
 * Models a picture's non-visual properties as an ordered child list plus two shortcut fields, one
 * for drawing properties and one for picture properties. Both fields stay null until a child of
 * their type is appended. appendMember adds the child to the list and sets whichever field its
 * type matches. serialize emits a picture-namespace element whose content is each child,
 * serialized in append order under the tag name the child reports.
 */
package com.lanrobex.office.opc.dml.picture;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Non-Visual Picture Properties.
 */
@NotThreadSafe
public class CT_PictureNonVisual extends OfficeElement {
    
    private static final long serialVersionUID = -1L;
    
    public CT_NonVisualDrawingProps cNvPr;
    
    public CT_NonVisualPictureProperties cNvPicPr;
    
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }
    
    /**
     * A later child of the same type overwrites the field, while the list keeps every child for
     * output. For example, two drawing-property children leave cNvPr pointing at the second, but
     * both are serialized.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if(CT_NonVisualDrawingProps.class.isInstance(member)) {
            this.cNvPr = (CT_NonVisualDrawingProps) member;
        } else if(CT_NonVisualPictureProperties.class.isInstance(member)) {
            this.cNvPicPr = (CT_NonVisualPictureProperties) member;
        }
    }
    
    public boolean isValidateMember(OfficeElement member) {
        // A null member throws NullPointerException rather than yielding false.
        member.getClass();
        return CT_NonVisualDrawingProps.class.isInstance(member)
            || CT_NonVisualPictureProperties.class.isInstance(member);
    }
    
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
        try {
            // Any exception while writing, including a failed cast of element, is printed to
            // standard error and not rethrown, so the method returns normally to its caller.
            CT_PictureNonVisual elem = (CT_PictureNonVisual) element;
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
            System.err.println("CT_PictureNonVisual");
            System.err.println(e);
        }
    }
    
}
