/*
 * Acts as a container with no attributes whose output is the start tag, every appended child in
 * append order, and the end tag. isValidateMember admits CT_NumPicBullet, CT_AbstractNum, CT_Num
 * and CT_DecimalNumber instances, including subclasses. appendMember stores any element without
 * that check, so the output order is exactly the order in which the caller appended the children.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Numbering extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_Numbering(){
        this.members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        // Duplicates are kept: appending the same element twice writes it twice.
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        boolean ret = false;
        Class<?> cls = member.getClass();
        // Matching is by runtime class with subclasses included; all four branches return true, so
        // their order has no effect.
        if(CT_NumPicBullet.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_AbstractNum.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_Num.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_DecimalNumber.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Each child writes itself, so an exception caught by a child does not reach this catch;
        // only the tags of this element and failures outside the children's own handlers are
        // caught here.
        try {
            CT_Numbering elem = (CT_Numbering)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_Numbering");
            System.err.println(e);
        }
    } 
}
