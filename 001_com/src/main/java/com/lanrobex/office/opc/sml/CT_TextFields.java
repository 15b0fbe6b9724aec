/*
 * Container of text-field elements with a count attribute that defaults to the formatter's value
 * for "1", written in the SpreadsheetML main namespace. serialize writes count, then each appended
 * child through its own serialize and tag name in insertion order, then the end tag.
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
public class CT_TextFields extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public Long count;

    {
        // Set once at construction and never tied to the members. For example, appending three
        // fields leaves count unchanged unless the caller updates it.
        count = ITypeFormatter.LongFormatter.valueOf("1");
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
        // Accepts CT_TextField instances and their subclasses; a null item gives false.
        return (CT_TextField.class.isInstance(item));
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_TextFields elem = (CT_TextFields) item;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
            // Written without a null check, so a caller that sets count to null makes this line
            // throw.
            serializer.attribute("", "count", elem.count.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", packagePartName);
        } catch (Exception exp) {
            // Failures are printed and swallowed rather than rethrown.
            System.err.println("CT_TextFields");
            System.err.println(exp);
        }
    }

}
