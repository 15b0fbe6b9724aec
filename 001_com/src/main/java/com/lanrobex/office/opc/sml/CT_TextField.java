/*
 * Element with a type string and a position number, both given defaults at construction, written
 * as attributes in the SpreadsheetML main namespace and followed by appended children in insertion
 * order. isValidateMember accepts no member type, and appendMember adds items without checking.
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
public class CT_TextField extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public String type;

    {
        // Runs on each construction, so type holds the formatter's value for "general" until the
        // caller changes it.
        type = ITypeFormatter.StringFormatter.valueOf("general");
    }
    @Nullable
    public Long position;

    {
        // position likewise starts from the formatter's value for "0".
        position = ITypeFormatter.LongFormatter.valueOf("0");
    }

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
            CT_TextField elem = (CT_TextField) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            // Both attributes are written without null checks. A caller that sets either to null
            // makes serialize throw inside the try.
            serializer.attribute("", "type", elem.type.toString());
            serializer.attribute("", "position", elem.position.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            // Printed and swallowed, so serialize returns normally.
            System.err.println("CT_TextField");
            System.err.println(exp);
        }
    }

}
