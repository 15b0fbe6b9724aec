/*
 * Holds an optional style name and four optional display flags and writes them as attributes of
 * one element in the SpreadsheetML main namespace, followed by appended children in insertion
 * order. Each attribute is null-guarded, so a fresh instance serializes as a bare start and end
 * tag. Failures are printed and then rethrown unchecked.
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
public class CT_TableStyleInfo extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public String name;
    @Nullable
    public Boolean showFirstColumn;
    @Nullable
    public Boolean showLastColumn;
    @Nullable
    public Boolean showRowStripes;
    @Nullable
    public Boolean showColumnStripes;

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
            CT_TableStyleInfo elem = (CT_TableStyleInfo) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            // Each attribute is checked on its own, so any subset can be written. For example,
            // with only showRowStripes set to TRUE, the element gets the single attribute
            // showRowStripes="true".
            if (elem.name != null) serializer.attribute("", "name", elem.name.toString());
            if (elem.showFirstColumn != null) serializer.attribute("", "showFirstColumn", elem.showFirstColumn.toString());
            if (elem.showLastColumn != null) serializer.attribute("", "showLastColumn", elem.showLastColumn.toString());
            if (elem.showRowStripes != null) serializer.attribute("", "showRowStripes", elem.showRowStripes.toString());
            if (elem.showColumnStripes != null) serializer.attribute("", "showColumnStripes", elem.showColumnStripes.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableStyleInfo");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }

}
