/*
 * Holds a cell-property element as a plain ordered list of children with no named fields, and
 * writes it back as WordprocessingML XML. appendMember only stores the child. serialize writes the
 * children in that same order between a start and end tag named by the caller.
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
public class CT_TcPrBase extends OfficeElement {
    private static final long serialVersionUID = -1;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Stores the member without any type check, so validation is left to callers that consult
     * isValidateMember first.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    /**
     * Accepts the cell property types listed here, and any of their subclasses. The track-change
     * types accepted by CT_TcPr are not among these checks, so this returns false for a plain
     * CT_TrackChange, CT_CellMergeTrackChange or CT_TcPrChange.
     */
    public boolean isValidateMember(OfficeElement member) {
        return CT_Cnf.class.isInstance(member)
                || CT_TblWidth.class.isInstance(member)
                || CT_DecimalNumber.class.isInstance(member)
                || CT_HMerge.class.isInstance(member)
                || CT_VMerge.class.isInstance(member)
                || CT_TcBorders.class.isInstance(member)
                || CT_Shd.class.isInstance(member)
                || CT_OnOff.class.isInstance(member)
                || CT_TcMar.class.isInstance(member)
                || CT_TextDirection.class.isInstance(member)
                || CT_OnOff.class.isInstance(member)
                || CT_VerticalJc.class.isInstance(member)
                || CT_OnOff.class.isInstance(member)
                || CT_Headers.class.isInstance(member);
    }

    /**
     * Exceptions are printed to standard error and not rethrown, so a caller cannot tell a partial
     * write from a complete one.
     */
    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_TcPrBase elem = (CT_TcPrBase) oe;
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
            System.err.println("CT_TcPrBase");
            System.err.println(e);
        }
    }
}
