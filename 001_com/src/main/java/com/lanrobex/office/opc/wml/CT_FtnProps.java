/*
 * Holds an ordered list of child elements and a typed reference to the last appended child of each
 * of four kinds: CT_FtnPos, CT_NumFmt, CT_DecimalNumber and CT_NumRestart. appendMember stores the
 * child and updates the matching field. serialize writes only the list, so the fields are
 * shortcuts into it and add nothing to the output.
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
public class CT_FtnProps extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public CT_FtnPos pos;
    public CT_NumFmt numFmt;
    public CT_DecimalNumber numStart;
    public CT_NumRestart numRestart;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_FtnProps() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Every member goes into the list. The else-if chain then sets at most one field, so a second
     * CT_NumFmt replaces numFmt while both stay in members and both are serialized.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if (CT_FtnPos.class.isInstance(member)) {
            pos = (CT_FtnPos) member;
        } else if (CT_NumFmt.class.isInstance(member)) {
            numFmt = (CT_NumFmt) member;
        } else if (CT_DecimalNumber.class.isInstance(member)) {
            numStart = (CT_DecimalNumber) member;
        } else if (CT_NumRestart.class.isInstance(member)) {
            numRestart = (CT_NumRestart) member;
        }
    }

    /**
     * isAssignableFrom also admits subclasses of the four types. appendMember does not call this
     * check, so it stores any element it is given.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<? extends OfficeElement> memberClass = member.getClass();
        return (CT_FtnPos.class.isAssignableFrom(memberClass) || CT_NumFmt.class.isAssignableFrom(memberClass)
                || CT_DecimalNumber.class.isAssignableFrom(memberClass)
                || CT_NumRestart.class.isAssignableFrom(memberClass));
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_FtnProps elem = (CT_FtnProps) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_FtnProps");
            System.err.println(e);
        }
    }
}
