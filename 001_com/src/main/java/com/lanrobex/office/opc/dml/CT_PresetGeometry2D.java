/*
 * Represents a preset geometry element: a required prst attribute and any number of children, of
 * which a guide list is also kept in avLst. appendMember records children in order. serialize
 * writes the start tag with prst, then each child under its own tag name, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PresetGeometry2D extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        // Every child is stored whether or not it is a guide list. A second guide list replaces
        // avLst, but both remain in members and both are written.
        members.add(ele);
        if (CT_GeomGuideList.class.isInstance(ele)) {
            avLst = (CT_GeomGuideList) ele;
        }

    }

    /**
     * Returns true when the member is a guide list.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_GeomGuideList.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        // A null prst or a wrong element type raises an exception that is printed and swallowed,
        // not rethrown.
        try {
            CT_PresetGeometry2D element1 = (CT_PresetGeometry2D) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            serializer.attribute("", "prst", element1.prst.toString());
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_PresetGeometry2D");
            System.err.println(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    public CT_GeomGuideList avLst;
    @Nonnull
    public String prst;
}
