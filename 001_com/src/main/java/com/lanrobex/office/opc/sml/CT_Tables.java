/*
 * Ordered container whose accepted members, per isValidateMember, are CT_TableMissing,
 * CT_XStringElement and CT_Index items. serialize writes them in the SpreadsheetML main namespace
 * after an optional count attribute, in insertion order, each through its own serialize and tag
 * name. appendMember itself adds items without checking them.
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
public class CT_Tables extends OfficeElement {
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
        // Accepts instances of any of the three listed classes or their subclasses. A null item
        // gives false.
        return (CT_TableMissing.class.isInstance(item) || CT_XStringElement.class.isInstance(item)
                || CT_Index.class.isInstance(item));
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_Tables elem = (CT_Tables) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            if (elem.count != null) {
                serializer.attribute("", "count", elem.count.toString());
            }
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_Tables");
            System.err.println(exp);
        }
    }

}
