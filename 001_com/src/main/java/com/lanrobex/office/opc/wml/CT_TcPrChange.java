/*
 * Records a change to a cell's properties: id, author and an optional date go out as attributes,
 * and the earlier property set goes out as a CT_TcPrInner child. appendMember stores children in
 * order and keeps the last CT_TcPrInner in tcPr. serialize writes the attributes first and then
 * the children in append order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TcPrChange extends OfficeElement {
    private static final long serialVersionUID = -1;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * id and author must be set before serialize runs; a null in either makes toString throw, and
     * the error is caught and printed after the start tag has been written.
     */
    @Nonnull
    public String id;
    @Nonnull
    public String author;
    @Nullable
    public String date;
    public CT_TcPrInner tcPr;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Every member is kept in the list, but only a CT_TcPrInner updates tcPr, so a second one
     * replaces the field while both are written.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if (CT_TcPrInner.class.isInstance(member)) {
            CT_TcPrInner ele = (CT_TcPrInner) member;
            tcPr = ele;
        }
    }

    public boolean isValidateMember(OfficeElement member) {
        return CT_TcPrInner.class.isInstance(member.getClass());
    }

    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_TcPrChange elem = (CT_TcPrChange) oe;
            xml.startTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
            // Attributes must be emitted right after startTag and before any child content, as the
            // XmlPull serializer requires, which is why they come ahead of the member loop.
            xml.attribute(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "id", elem.id.toString());
            xml.attribute(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    "author", elem.author.toString());
            // The date attribute is written only when set; id and author are always written.
            if (elem.date != null)
                xml.attribute(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "date", elem.date.toString());
            Iterator<OfficeElement> it = elem.getMembers();
            while (it.hasNext()) {
                OfficeElement child = it.next();
                child.serialize(child, xml, child.getTagName());
            }
            xml.endTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
        } catch (Exception e) {
            System.err.println("CT_TcPrChange");
            System.err.println(e);
        }
    }
}
