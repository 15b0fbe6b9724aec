/*
 * Holds the earlier cell properties recorded inside a cell-property change and writes them back as
 * WordprocessingML XML. The members match CT_TcPr's, without the nested change element.
 * appendMember keeps every child in an ordered list and fills a named field chosen by runtime
 * type, or by tag for the shared CT_OnOff and CT_TrackChange types. serialize writes only that
 * list, in append order, between a start and end tag named by the caller.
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
public class CT_TcPrInner extends OfficeElement {
    private static final long serialVersionUID = -1;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * These fields are lookup shortcuts only, and serialize never reads them. Each holds the last
     * appended member of its kind, or null if none was appended.
     */
    public CT_Cnf cnfStyle;
    public CT_TblWidth tcW;
    public CT_DecimalNumber gridSpan;
    public CT_HMerge hMerge;
    public CT_VMerge vMerge;
    public CT_TcBorders tcBorders;
    public CT_Shd shd;
    public CT_OnOff noWrap;
    public CT_TcMar tcMar;
    public CT_TextDirection textDirection;
    public CT_OnOff tcFitText;
    public CT_VerticalJc vAlign;
    public CT_OnOff hideMark;
    public CT_Headers headers;
    public CT_TrackChange cellIns;
    public CT_TrackChange cellDel;
    public CT_CellMergeTrackChange cellMerge;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * The member goes into the list before any type test, so every appended element is written
     * even when no branch matches it. The tests stop at the first type that matches, and a
     * subclass counts as its parent type.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        if (CT_Cnf.class.isInstance(member)) {
            CT_Cnf ele = (CT_Cnf) member;
            cnfStyle = ele;
        } else if (CT_TblWidth.class.isInstance(member)) {
            CT_TblWidth ele = (CT_TblWidth) member;
            tcW = ele;
        } else if (CT_DecimalNumber.class.isInstance(member)) {
            CT_DecimalNumber ele = (CT_DecimalNumber) member;
            gridSpan = ele;
        } else if (CT_HMerge.class.isInstance(member)) {
            CT_HMerge ele = (CT_HMerge) member;
            hMerge = ele;
        } else if (CT_VMerge.class.isInstance(member)) {
            CT_VMerge ele = (CT_VMerge) member;
            vMerge = ele;
        } else if (CT_TcBorders.class.isInstance(member)) {
            CT_TcBorders ele = (CT_TcBorders) member;
            tcBorders = ele;
        } else if (CT_Shd.class.isInstance(member)) {
            CT_Shd ele = (CT_Shd) member;
            shd = ele;
        } else if (CT_OnOff.class.isInstance(member)) {
            CT_OnOff ele = (CT_OnOff) member;
            if (ele.getTagName()
                    .equals("noWrap"))
                noWrap = ele;
            else if (ele.getTagName()
                    .equals("tcFitText"))
                tcFitText = ele;
            else if (ele.getTagName()
                    .equals("hideMark"))
                hideMark = ele;
        } else if (CT_TcMar.class.isInstance(member)) {
            CT_TcMar ele = (CT_TcMar) member;
            tcMar = ele;
        } else if (CT_TextDirection.class.isInstance(member)) {
            CT_TextDirection ele = (CT_TextDirection) member;
            textDirection = ele;
        } else if (CT_VerticalJc.class.isInstance(member)) {
            CT_VerticalJc ele = (CT_VerticalJc) member;
            vAlign = ele;
        } else if (CT_Headers.class.isInstance(member)) {
            CT_Headers ele = (CT_Headers) member;
            headers = ele;
        } else if (CT_TrackChange.class.isInstance(member)) {
            CT_TrackChange ele = (CT_TrackChange) member;
            if (ele.getTagName()
                    .equals("cellIns"))
                cellIns = ele;
            else if (ele.getTagName()
                    .equals("cellDel"))
                cellDel = ele;
        } else if (CT_CellMergeTrackChange.class.isInstance(member)) {
            CT_CellMergeTrackChange ele = (CT_CellMergeTrackChange) member;
            cellMerge = ele;
        }
    }

    public boolean isValidateMember(OfficeElement member) {
        return CT_Cnf.class.isInstance(member.getClass())
                || CT_TblWidth.class.isInstance(member.getClass())
                || CT_DecimalNumber.class.isInstance(member.getClass())
                || CT_HMerge.class.isInstance(member.getClass())
                || CT_VMerge.class.isInstance(member.getClass())
                || CT_TcBorders.class.isInstance(member.getClass())
                || CT_Shd.class.isInstance(member.getClass())
                || CT_OnOff.class.isInstance(member.getClass())
                || CT_TcMar.class.isInstance(member.getClass())
                || CT_TextDirection.class.isInstance(member.getClass())
                || CT_OnOff.class.isInstance(member.getClass())
                || CT_VerticalJc.class.isInstance(member.getClass())
                || CT_OnOff.class.isInstance(member.getClass())
                || CT_Headers.class.isInstance(member.getClass())
                || CT_TrackChange.class.isInstance(member.getClass())
                || CT_TrackChange.class.isInstance(member.getClass())
                || CT_CellMergeTrackChange.class.isInstance(member.getClass());
    }

    /**
     * Writes oe's members, not this instance's, under the caller's tag. An exception, such as a
     * ClassCastException when oe has the wrong type, is printed to standard error and the end tag
     * is not written.
     */
    @Override
    public void serialize(OfficeElement oe, XmlSerializer xml, String tagName) {
        try {
            CT_TcPrInner elem = (CT_TcPrInner) oe;
            xml.startTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
            Iterator<OfficeElement> it = elem.getMembers();
            while (it.hasNext()) {
                OfficeElement child = it.next();
                // Each child is passed itself and its own tag name, so each child class decides
                // its own element name and attributes.
                child.serialize(child, xml, child.getTagName());
            }
            xml.endTag(
                    "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                    tagName);
        } catch (Exception e) {
            System.err.println("CT_TcPrInner");
            System.err.println(e);
        }
    }
}
