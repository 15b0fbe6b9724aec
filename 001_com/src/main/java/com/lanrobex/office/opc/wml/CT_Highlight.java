/*
 * Writes one element in the main namespace with a required val attribute, followed by any appended
 * children in append order. Exceptions during writing are caught and printed to standard error
 * instead of reaching the caller.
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
public class CT_Highlight extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Must be non-null when serialize runs. A null val throws inside the try block, which prints
     * the class name and the exception and returns with the start tag already written.
     */
    public
    @Nonnull
    String val;

    private
    @Nonnull
    List<OfficeElement> members;

    public CT_Highlight() {
        members = new LinkedList<OfficeElement>();
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Returns false for all non-null members.
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer, String tagns) {
        try {
            CT_Highlight elem = (CT_Highlight) element;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
                    elem.val.toString());
            // Each child serializes itself, using its own getTagName as the tag.
            Iterator<OfficeElement> iterator = elem.getMembers();
            while (iterator.hasNext()) {
                OfficeElement child = iterator.next();
                child.serialize(child, serializer, child.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagns);
        } catch (Exception e) {
            System.err.println("CT_Highlight");
            System.err.println(e);
        }
    }
}
