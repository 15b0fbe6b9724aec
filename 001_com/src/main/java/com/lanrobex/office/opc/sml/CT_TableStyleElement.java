/*
 * Element with a required type, a size that defaults to the formatter's value for "1", and a
 * dxfId. All three are written as attributes in the SpreadsheetML main namespace, followed by
 * appended children in insertion order. isValidateMember accepts no member type.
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
public class CT_TableStyleElement extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nonnull
    public String type;
    @Nullable
    public Long size;

    {
        // Runs at construction, so size is written even if never set.
        size = ITypeFormatter.LongFormatter.valueOf("1");
    }
    @Nullable
    public Long dxfId;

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
            CT_TableStyleElement elem = (CT_TableStyleElement) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            serializer.attribute("", "type", elem.type.toString());
            serializer.attribute("", "size", elem.size.toString());
            serializer.attribute("", "dxfId", elem.dxfId.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableStyleElement");
            System.err.println(exp);
        }
    }

}
