/*
 * Container element with a count attribute; its tags are written with no namespace. serialize
 * writes the start tag and count, then each appended child through its own serialize and tag name
 * in insertion order, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableParts extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public Long count;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement item) {
        this.members.add(item);
    }

    public boolean isValidateMember(OfficeElement item) {
        return (CT_TablePart.class.isInstance(item.getClass()));
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_TableParts elem = (CT_TableParts) item;
            // The namespace and name here must match the endTag call below for the serializer to
            // close the element.
            serializer.startTag(null, packagePartName);
            serializer.attribute("", "count", elem.count.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag(null, packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableParts");
            System.err.println(exp);
        }
    }

}
