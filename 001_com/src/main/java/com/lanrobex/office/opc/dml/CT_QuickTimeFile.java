/*
 * Models a QuickTime file reference element that carries a required link attribute and optional
 * children, and writes them back out as XML. The link attribute is written in the relationships
 * namespace, while the element tag itself is in the DrawingML main namespace. Children follow in
 * append order.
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
public class CT_QuickTimeFile extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        // No typed field is kept, so an extension list is reachable only through getMembers.
        members.add(ele);

    }

    /**
     * True when the member is an extension list.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_OfficeArtExtensionList.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        try {
            CT_QuickTimeFile element1 = (CT_QuickTimeFile) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // The attribute is qualified by the relationships namespace rather than left
            // unqualified like the attributes in sibling elements. A null link throws, and the
            // exception is printed and swallowed.
            serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link", element1.link.toString());
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_QuickTimeFile");
            System.err.println(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    @Nonnull
    public String link;
}
