/*
 * Holds an element with a required val attribute, an optional format attribute and a list of
 * children, and writes it as XML. isValidateMember returns false for every candidate. appendMember
 * does not consult it, and serialize writes whatever the list holds after the attributes, each
 * child through its own serialize method and tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumFmt extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public String format;
    @Nonnull
    public String val;
    @Nonnull
    private List<OfficeElement> members;

    public CT_NumFmt() {
        this.members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }

    public boolean isValidateMember(OfficeElement member) {
        // no child elements are allowed
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement self, XmlSerializer serializer,
            String tagName) {
        // Exceptions are caught below, printed to standard error with the label CT_NumFmt and not
        // rethrown, so a failure leaves whatever was already written in place.
        try {
            CT_NumFmt elem = (CT_NumFmt) self;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
            // val is written first and has no null check; if it is unset, toString throws before
            // format or any child is written.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
            // format is marked nullable, so it is written only when it is set.
            if (elem.format != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "format", elem.format.toString());
            }
            // Children come out in the order they were appended.
            Iterator<OfficeElement> itr = elem.getMembers();
            while (itr.hasNext()) {
                OfficeElement e = itr.next();
                e.serialize(e, serializer, e.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
        } catch (Exception e) {
            System.err.println("CT_NumFmt");
            System.err.println(e);
        }
    }
}
