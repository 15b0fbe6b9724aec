/*
 * Stores an optional val attribute and an ordered child list, and writes them as one element in
 * the main namespace. The attribute is emitted only when val is non-null. Children follow in
 * append order, and each one serializes itself under its own getTagName value.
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
public class CT_HMerge extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * The constructor leaves this null, so a freshly built instance serializes with no val
     * attribute.
     */
    public
    @Nullable
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_HMerge() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Returns false for every non-null member, so no child kind is declared valid. A null argument
     * fails at getClass.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_HMerge elem = (CT_HMerge) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // optional attribute
            if (elem.val != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                        elem.val.toString());
            }
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            // After printing the class name and the exception, serialize returns normally. Any
            // tags already written stay in the serializer.
            System.err.println("CT_HMerge");
            System.err.println(e);
        }
    }
}
