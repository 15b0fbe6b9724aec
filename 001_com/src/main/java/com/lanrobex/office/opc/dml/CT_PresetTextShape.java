/*
 * Holds a preset text shape element with a required prst attribute and an ordered child list,
 * where the latest guide list appended is also exposed through avLst. serialize emits the start
 * tag and prst, then asks each child to write itself under its own tag name, then closes the tag.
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
public class CT_PresetTextShape extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        // Children are appended unconditionally. isValidateMember is separate and not consulted
        // here, so a child that is not a guide list is kept and written too.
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
        // Exceptions, such as one from a null prst, are printed and not rethrown, so for any
        // Exception the caller sees a normal return.
        try {
            CT_PresetTextShape element1 = (CT_PresetTextShape) element;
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
            System.err.println("CT_PresetTextShape");
            System.err.println(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    public CT_GeomGuideList avLst;
    @Nonnull
    public String prst;
}
