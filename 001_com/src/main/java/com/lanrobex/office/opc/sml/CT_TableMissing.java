/*
 * Writes an element that has no attributes of its own: its start tag in the SpreadsheetML main
 * namespace, then its appended children in insertion order, each through its own serialize and tag
 * name, then its end tag. appendMember does not consult isValidateMember, which accepts no member
 * type.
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
public class CT_TableMissing extends OfficeElement {
    private static final long serialVersionUID = -1L;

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
            // item must be a CT_TableMissing. Any other type throws ClassCastException, which is
            // caught below.
            CT_TableMissing elem = (CT_TableMissing) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableMissing");
            System.err.println(exp);
        }
    }

}
