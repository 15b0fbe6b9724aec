/*
 * Collects child elements in one list and also copies every CT_String child into the public header
 * list. serialize writes only the members list. Entries added straight to header are therefore
 * never written out.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Headers extends OfficeElement {
    private static final long serialVersionUID = -1L;

    private
    @Nonnull
    List<OfficeElement> members;

    /**
     * Starts empty and is filled only by appendMember. Its entries keep the same relative order as
     * the CT_String entries in members.
     */
    public List<CT_String> header;

    public CT_Headers() {
        members = new LinkedList<OfficeElement>();
        header = new ArrayList<CT_String>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
        // isInstance is true for CT_String and its subclasses and false for null. A null member
        // therefore lands in members but not in header.
        if (CT_String.class.isInstance(member)) {
            header.add((CT_String) member);
        }
    }

    /**
     * Only CT_String or a subclass passes, and every other kind returns false.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<? extends OfficeElement> memberClass = member.getClass();
        return CT_String.class.isAssignableFrom(memberClass);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_Headers elem = (CT_Headers) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_Headers");
            System.err.println(e);
        }
    }
}
