/*
 * Models a WordprocessingML element with a required val attribute and an ordered list of child
 * elements, and writes it to an XmlPull serializer. appendMember collects the children, and
 * serialize writes them back in insertion order, each under its own tag name. isValidateMember
 * accepts no child type.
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
public class CT_FtnPos extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Written as the val attribute in the main namespace. serialize calls toString on it, so a
     * null here throws a NullPointerException, which the catch block reports.
     */
    public
    @Nonnull
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_FtnPos() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Rejects every member. Calling getClass on a null member throws NullPointerException before
     * the return.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_FtnPos elem = (CT_FtnPos) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                    elem.val.toString());
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_FtnPos");
            System.err.println(e);
        }
    }
}
