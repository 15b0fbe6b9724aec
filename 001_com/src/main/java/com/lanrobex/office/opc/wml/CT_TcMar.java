/*
 * Holds the margin children of a table-cell margin element and writes them back as
 * WordprocessingML XML. appendMember keeps every child in an ordered list and, for each
 * CT_TblWidth, sets the field whose name equals the child's tag. serialize writes the list in
 * append order inside a start and end tag named by the caller.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TcMar extends OfficeElement {
    private static final long serialVersionUID = -1;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_TblWidth top;
    public CT_TblWidth start;
    public CT_TblWidth left;
    public CT_TblWidth bottom;
    public CT_TblWidth end;
    public CT_TblWidth right;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * The member always goes into the list. Only a CT_TblWidth whose tag is one of the six side
     * names also sets a field, so a width tagged "top" sets top, while one with any other tag is
     * kept and written but reachable only through getMembers.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if (CT_TblWidth.class.isInstance(member)) {
            CT_TblWidth ele = (CT_TblWidth) member;
            if (ele.getTagName()
                    .equals("top"))
                top = ele;
            else if (ele.getTagName()
                    .equals("start"))
                start = ele;
            else if (ele.getTagName()
                    .equals("left"))
                left = ele;
            else if (ele.getTagName()
                    .equals("bottom"))
                bottom = ele;
            else if (ele.getTagName()
                    .equals("end"))
                end = ele;
            else if (ele.getTagName()
                    .equals("right"))
                right = ele;
        }
    }

    /**
     * Every clause tests the same type, so this returns true for any CT_TblWidth or subclass and
     * false for null.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_TblWidth.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member);
    }

    /**
     * Output comes from oe's member list, not from this instance. A failure partway through is
     * printed to standard error, which leaves the serializer with the start tag already written.
     */
    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_TcMar elem = (CT_TcMar) oe;
            xml.startTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
            Iterator<OfficeElement> it = elem.getMembers();
            while (it.hasNext()) {
                OfficeElement child = it.next();
                child.serialize(child, xml, child.getTagName());
            }
            xml.endTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
        } catch (Exception e) {
            System.err.println("CT_TcMar");
            System.err.println(e);
        }
    }
}
