/*
 * Models a preset line dash element whose only data is an optional val attribute. serialize writes
 * the start tag, val when it is set, any appended children in order, and then the end tag.
 * isValidateMember accepts no child type, yet appendMember stores whatever it is given, and those
 * stored children are still written.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PresetLineDashProperties extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        members.add(ele);

    }

    public boolean isValidateMember(OfficeElement member) {
        // getClass makes a null member throw NullPointerException; every non-null member gets
        // false.
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        // Failures are printed to standard error and swallowed, so the caller is not told.
        try {
            CT_PresetLineDashProperties element1 = (CT_PresetLineDashProperties) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // val is marked nullable, so the attribute is written only when it is set.
            if (element1.val != null) {
                serializer.attribute("", "val", element1.val);
            }
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_PresetLineDashProperties");
            System.err.println(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    /**
     * Has no default, so a new instance writes no val attribute.
     */
    @Nullable
    public String val;
}
