/*
 * Writes one Office math element whose val attribute is a plain string, followed by any children
 * appended to it, between a start tag and an end tag named by the caller. The string is passed
 * through without validation. isValidateMember rejects every element, yet appendMember adds
 * without consulting it, so any appended child is still written.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LimLoc extends OfficeElement {

    /**
     * Required at serialize time; null triggers a NullPointerException at val.toString, caught,
     * logged and rethrown unchecked.
     */
    @Nonnull
    public String val;

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    private static final long serialVersionUID = -1;

    /**
     * False for any non-null element; no member type is accepted.
     */
    public boolean isValidateMember(OfficeElement element) {
        // fails on a null member
        element.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            CT_LimLoc eleCT_LimLoc = (CT_LimLoc) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            // String.toString returns the string itself, so val is written as set, with character
            // escaping left to the XmlSerializer.
            out.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",
                    eleCT_LimLoc.val.toString());

            Iterator<OfficeElement> lstCT_LimLoc = eleCT_LimLoc.getMembers();
            while (lstCT_LimLoc.hasNext()) {
                OfficeElement eleChild = lstCT_LimLoc.next();
                // Children follow the attribute, since XmlSerializer takes no more attributes once
                // content has started.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_LimLoc");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
