/*
 * Holds the border children of a table-cell border element and writes them back out as XML in the
 * WordprocessingML main namespace. Children come in through appendMember, which keeps every one in
 * an ordered list and, for each CT_Border, also points the field named after its tag at it.
 * serialize then walks only that list, so the output order is the order of the appends, and the
 * named fields serve only for lookup.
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
public class CT_TcBorders extends OfficeElement {
    private static final long serialVersionUID = -1;

    /**
     * Every appended member is kept here in append order, including ones that match no named
     * field; serialize reads only this list.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_Border top;
    public CT_Border start;
    public CT_Border left;
    public CT_Border bottom;
    public CT_Border end;
    public CT_Border right;
    public CT_Border insideH;
    public CT_Border insideV;
    public CT_Border tl2br;
    public CT_Border tr2bl;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * A member is always added to the list, even if it is null or not a CT_Border, because
     * isInstance is false for null and so no field is touched. When two borders share a tag, the
     * later one wins the field but both stay in the list and both are written.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if (CT_Border.class.isInstance(member)) {
            CT_Border ele = (CT_Border) member;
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
            else if (ele.getTagName()
                    .equals("insideH"))
                insideH = ele;
            else if (ele.getTagName()
                    .equals("insideV"))
                insideV = ele;
            else if (ele.getTagName()
                    .equals("tl2br"))
                tl2br = ele;
            else if (ele.getTagName()
                    .equals("tr2bl"))
                tr2bl = ele;
        }
    }

    /**
     * Each clause runs the same test, so the result is true for any CT_Border or subclass,
     * whatever its tag, and false for null or any other type.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member);
    }

    /**
     * Writes oe's children, not this object's, which is why each child is passed itself below. Any
     * exception, including a ClassCastException when oe is not a CT_TcBorders, is printed to
     * standard error and not rethrown.
     */
    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_TcBorders elem = (CT_TcBorders) oe;
            xml.startTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
            Iterator<OfficeElement> it = elem.getMembers();
            while (it.hasNext()) {
                OfficeElement child = it.next();
                // Each child writes itself under its own tag name, so a border tagged "left" comes
                // out as a left element.
                child.serialize(child, xml, child.getTagName());
            }
            xml.endTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
        } catch (Exception e) {
            System.err.println("CT_TcBorders");
            System.err.println(e);
        }
    }
}
