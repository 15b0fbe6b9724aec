/*
 * Represents an element whose only attribute, val, may be absent, plus a list of child elements
 * that the caller appends. serialize emits the start tag, then val only when it is set, then each
 * child under its own tag name, then the end tag.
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
public class CT_Guid extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Null means the attribute is left out of the output entirely, rather than written empty.
     */
    public
    @Nullable
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_Guid() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Returns false for any non-null member, so no child type is recognized.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_Guid elem = (CT_Guid) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // optional attribute
            if (elem.val != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                        elem.val.toString());
            }
            // Children come after the attribute because XmlPull serializers accept attributes only
            // directly after startTag.
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_Guid");
            System.err.println(e);
        }
    }
}
