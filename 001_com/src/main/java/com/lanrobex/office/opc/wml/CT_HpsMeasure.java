/*
 * Represents an element with one required attribute, val, and an ordered list of child elements
 * added through appendMember. serialize writes the start tag, val, each child under its own tag
 * name, then the end tag. Failures are reported only on standard error.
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
public class CT_HpsMeasure extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * serialize calls toString on this value, so it must be set first; the constructor leaves it
     * null.
     */
    public
    @Nonnull
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_HpsMeasure() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Declares no valid child type, and a null member throws at getClass.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_HpsMeasure elem = (CT_HpsMeasure) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // The attribute comes before the children because XmlPull serializers accept
            // attributes only before element content.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                    elem.val.toString());
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_HpsMeasure");
            System.err.println(e);
        }
    }
}
