/*
 * Holds an element with no attributes whose children are kept in one ordered list, with typed
 * shortcut fields kept in step with that list. appendMember adds each child to the list and, by
 * runtime type and for decimal numbers by tag name, also points ilvl, numId, numberingChange or
 * ins at it. serialize ignores the shortcut fields and writes only the list, so the shortcuts are
 * for reading and the list decides the output.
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
public class CT_NumPr extends OfficeElement {
    private static final long serialVersionUID = -1L;
    /**
     * Null until a matching child is appended; a later match replaces the earlier one here, while
     * both stay in members and are both serialized.
     */
    public CT_DecimalNumber ilvl;
    public CT_DecimalNumber numId;
    public CT_TrackChangeNumbering numberingChange;
    public CT_TrackChange ins;
    @Nonnull
    private List<OfficeElement> members;
    
    public CT_NumPr(){
        this.members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        // The member is added before the type checks, so every appended element is written out,
        // even one that sets no field.
        this.members.add(member);  
        // isInstance is false for null, so a null member lands in the list without setting any
        // field.
        if(CT_DecimalNumber.class.isInstance(member)) {
            CT_DecimalNumber dm = (CT_DecimalNumber)member;
            // Tag names are compared exactly and case-sensitively; a CT_DecimalNumber with any
            // other tag name is kept only in the list.
            if(dm.getTagName().equals("ilvl")){
                this.ilvl = dm;
            } else if(dm.getTagName().equals("numId")){
                this.numId = dm;
            }
        } else if(CT_TrackChangeNumbering.class.isInstance(member)) {
            this.numberingChange = (CT_TrackChangeNumbering) member;
        } else if(CT_TrackChange.class.isInstance(member)) {
            this.ins = (CT_TrackChange) member;
        }
    }

    public boolean isValidateMember(OfficeElement member) {
        boolean ret = false;
        Class<?> cls = member.getClass();
        // getClass throws on a null member; a CT_DecimalNumber passes whatever its tag name, even
        // though appendMember routes only two tag names.
        if(CT_DecimalNumber.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_DecimalNumber.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_TrackChangeNumbering.class.isAssignableFrom(cls)) {
            ret = true;
        } else if(CT_TrackChange.class.isAssignableFrom(cls)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        try {
            CT_NumPr elem = (CT_NumPr)self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            // Output contains only the children in append order, since CT_NumPr has no attributes
            // of its own.
            Iterator<OfficeElement> itr = elem.getMembers();
            while(itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch(Exception e) {
            System.err.println("CT_NumPr");
            System.err.println(e);
        }
    } 
}
