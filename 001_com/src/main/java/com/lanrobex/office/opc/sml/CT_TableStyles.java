/*
 * Container of style entries, written with no namespace. serialize writes the defaultTableStyle
 * and defaultPivotStyle attributes, then each appended child through its own serialize and tag
 * name in insertion order, then the end tag.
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
public class CT_TableStyles extends OfficeElement {
    private static final long serialVersionUID = -1L;
    @Nullable
    public Long count;
    @Nullable
    public String defaultTableStyle;
    @Nullable
    public String defaultPivotStyle;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public void appendMember(OfficeElement item) {
        this.members.add(item);
    }

    public boolean isValidateMember(OfficeElement item) {
        return (CT_TableStyle.class.isInstance(item.getClass()));
    }

    @Override
    public void serialize(OfficeElement item, XmlSerializer serializer, String packagePartName) {
        try {
            CT_TableStyles elem = (CT_TableStyles) item;
            // The null namespace and packagePartName must match the endTag call below.
            serializer.startTag(null, packagePartName);
            serializer.attribute("", "defaultTableStyle", elem.defaultTableStyle.toString());
            serializer.attribute("", "defaultPivotStyle", elem.defaultPivotStyle.toString());
            Iterator<OfficeElement> child = elem.getMembers();
            while (child.hasNext()) {
                OfficeElement item2 = child.next();
                item2.serialize(item2, serializer, item2.getTagName());
            }
            serializer.endTag(null, packagePartName);
        } catch (Exception exp) {
            System.err.println("CT_TableStyles");
            System.err.println(exp);
        }
    }

}
