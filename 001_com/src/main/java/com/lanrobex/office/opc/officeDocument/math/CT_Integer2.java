/*
 * Writes one element in the Office math namespace that carries a single val attribute, the decimal
 * form of a BigInteger, followed by any appended children. isValidateMember rejects every element,
 * but appendMember adds without asking it, so children added directly are still written. val must
 * be set before serialize runs.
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
public class CT_Integer2 extends OfficeElement {

    /**
     * No range check is made; BigInteger.toString gives base ten, so 2 is written as "2" and -7 as
     * "-7". Null makes serialize throw a NullPointerException, which the catch wraps.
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
     * Returns false for every non-null element, so no child type is valid under this check.
     */
    public boolean isValidateMember(OfficeElement element) {
        // fails on a null member
        element.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            CT_Integer2 eleCT_Integer2 = (CT_Integer2) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            // XmlSerializer takes attributes only right after startTag and before any content, so
            // this call has to stay ahead of the member loop.
            out.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val",
                    eleCT_Integer2.val.toString());

            Iterator<OfficeElement> lstCT_Integer2 = eleCT_Integer2.getMembers();
            while (lstCT_Integer2.hasNext()) {
                OfficeElement eleChild = lstCT_Integer2.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_Integer2");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
