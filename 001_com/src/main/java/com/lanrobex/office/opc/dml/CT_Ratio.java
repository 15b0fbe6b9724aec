/*
 * Represents a ratio element as two required Long attributes, n and d, written in that order. Any
 * appended children follow, though isValidateMember rejects all of them. A write failure is
 * printed and then rethrown as a RuntimeException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Ratio extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        members.add(ele);

    }

    public boolean isValidateMember(OfficeElement member) {
        // Throws NullPointerException for a null member and returns false for any other.
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        try {
            CT_Ratio element1 = (CT_Ratio) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // Long.toString gives plain decimal, so n = 3 and d = 4 are written as n="3" d="4". A
            // null n or d throws here and is rethrown from the catch.
            serializer.attribute("", "n", element1.n.toString());
            serializer.attribute("", "d", element1.d.toString());
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_Ratio");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    /**
     * Has no default value; both n and d must be set before serialize.
     */
    @Nonnull
    public Long n;
    @Nonnull
    public Long d;
}
