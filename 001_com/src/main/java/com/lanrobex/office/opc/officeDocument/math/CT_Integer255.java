/*
 * Emits one Office math element with a val attribute taken from a BigInteger, followed by any
 * appended children, inside a start tag and an end tag named by the caller. CT_MCPr's
 * isValidateMember accepts this type, so it can be written as a child by that class's loop.
 * isValidateMember here rejects all elements, while appendMember adds without that check.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Integer255 extends OfficeElement {

    /**
     * No range check is made here; the value is printed in decimal, so 255 becomes "255" and 300
     * is written as "300" unchanged.
     */
    @Nonnull
    public BigInteger val;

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
     * Gives false for every non-null element.
     */
    public boolean isValidateMember(OfficeElement element) {
        // fails on a null member
        element.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            CT_Integer255 eleCT_Integer255 = (CT_Integer255) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            // Must come before the children, because XmlSerializer accepts attributes after a
            // start tag only until content begins.
            out.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",
                    eleCT_Integer255.val.toString());

            Iterator<OfficeElement> lstCT_Integer255 = eleCT_Integer255.getMembers();
            while (lstCT_Integer255.hasNext()) {
                OfficeElement eleChild = lstCT_Integer255.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_Integer255");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
