/*
 * Carries one relationship id and writes it as an r:id attribute on an element with no namespace,
 * followed by any appended children in insertion order. isValidateMember accepts no member type,
 * and appendMember adds items without checking.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TablePart extends OfficeElement {
    private static final long serialVersionUID = -1L;

    @Nonnull
    public String id;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement item) {
        this.members.add(item);
    }

    public boolean isValidateMember(OfficeElement item) {
        // A null item throws NullPointerException here; any other item gets false.
        item.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_TablePart elem = (CT_TablePart) item;
            // The null namespace and packagePartName given here must match the endTag call below,
            // or XmlPull rejects the close.
            serializer.startTag(null, packagePartName);
            // The attribute name is passed as the literal "r:id" with an empty namespace. The
            // prefix therefore becomes part of the name instead of being bound by the serializer.
            if (this.id != null)
                serializer.attribute("", "r:id", elem.id.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag(null, packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TablePart");
            System.err.println(exp);
        }
    }

}
