/*
 * Describes a named style with pivot and table flags, a count and an ordered list of child
 * elements, written in the SpreadsheetML main namespace. Instance initializers give pivot and
 * table defaults from the formatter's value for "true". name and count start null and must be set
 * before serialize, which writes all four attributes unconditionally and then the children in
 * insertion order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableStyle extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String name;
    @Nullable
    public Boolean pivot;

    {
        // Runs on each construction, so pivot and table are written with their defaults unless the
        // caller changes them.
        pivot = ITypeFormatter.BooleanFormatter.valueOf("true");
    }
    @Nullable
    public Boolean table;

    {
        table = ITypeFormatter.BooleanFormatter.valueOf("true");
    }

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
        return (CT_TableStyleElement.class.isInstance(item.getClass()));
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_TableStyle elem = (CT_TableStyle) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            // Attributes are written in the order name, pivot, table, count. The first null among
            // them throws, and the remaining attributes and children are skipped.
            serializer.attribute("", "name", elem.name.toString());
            serializer.attribute("", "pivot", elem.pivot.toString());
            serializer.attribute("", "table", elem.table.toString());
            serializer.attribute("", "count", elem.count.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableStyle");
            System.err.println(exp);
        }
    }

}
