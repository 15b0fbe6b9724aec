package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This container stores the default shape properties (as well as a default shape layout) which are to be applied to every shape which is created as part of the contents of this document.
 */
@NotThreadSafe
public class CT_ShapeDefaults extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * complex type members
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * get members Iterator
     *
     * @return the members iterator
     */
    public Iterator<OfficeElement> getMembers() {
        // The iterator runs over the live list, so appending while it is in use makes its next
        // step throw ConcurrentModificationException.
        return members.iterator();
    }

    /**
     * add member to this type complex
     *
     * @param member of OfficeElement for insert
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * is validate member
     *
     * @param member OfficeElement for validate member
     * @return a boolean value of the validate result
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();

        // This always returns false, but appendMember does not consult it, so members can still be
        // added.
        return false;  // No member.
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String namespace_name) {
        try {
            // A non-CT_ShapeDefaults argument throws ClassCastException, which the catch below
            // rethrows.
            CT_ShapeDefaults elem = (CT_ShapeDefaults) element;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
            Iterator<OfficeElement> mIt = elem.getMembers();
            while (mIt.hasNext()) {
                OfficeElement mem = mIt.next();
                mem.serialize(mem, xmlSerializer, mem.getTagName());
            }
            xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
        } catch (Exception e) {
            // Failures are printed and rethrown so the caller learns the element is incomplete.
            System.err.println("CT_ShapeDefaults");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
