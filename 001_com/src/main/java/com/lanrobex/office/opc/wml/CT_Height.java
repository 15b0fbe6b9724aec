/*
 * Carries two optional attributes, val and hRule, plus a list of appended children, and writes
 * them as a single element. serialize adds val first and hRule second, each only when it is
 * non-null. It then writes the children in append order, followed by the end tag.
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
public class CT_Height extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Null leaves hRule out of the output. When both attributes are set, hRule is written after
     * val.
     */
    public
    @Nullable
    String hRule;
    /**
     * Null leaves val out. A fresh instance has both attributes null, so it serializes as a bare
     * tag plus any children.
     */
    public
    @Nullable
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_Height() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * No child type is accepted: the method returns false for any non-null member.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_Height elem = (CT_Height) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            // both attributes are optional
            if (elem.val != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                        elem.val.toString());
            }
            if (elem.hRule != null) {
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule",
                        elem.hRule.toString());
            }
            // The child loop runs only after both optional attributes, because XmlPull allows
            // attribute calls only right after startTag.
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_Height");
            System.err.println(e);
        }
    }
}
