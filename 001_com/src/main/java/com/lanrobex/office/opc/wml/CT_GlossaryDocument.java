/*
 * Serializes a container element with no attributes. It writes the start tag in the main
 * namespace, then each child in the order it was given to appendMember, then the end tag. Children
 * are kept only in the list, with no typed shortcuts.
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
public class CT_GlossaryDocument extends OfficeElement {
    private static final long serialVersionUID = -1L;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_GlossaryDocument() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Accepts a member whose class is CT_Background, CT_DocParts or a subclass of either. A null
     * member throws NullPointerException at getClass.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<? extends OfficeElement> memberClass = member.getClass();
        return (CT_Background.class.isAssignableFrom(memberClass) || CT_DocParts.class.isAssignableFrom(memberClass));
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        // Any exception from the cast, the serializer or a child is caught below and printed to
        // standard error with the class name. The caller never sees it.
        try {
            CT_GlossaryDocument elem = (CT_GlossaryDocument) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_GlossaryDocument");
            System.err.println(e);
        }

    }
}
