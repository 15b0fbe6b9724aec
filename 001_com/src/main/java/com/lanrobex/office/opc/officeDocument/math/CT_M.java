/*
 * Writes its appended children, in order, inside an Office math element whose tag name the caller
 * supplies. isValidateMember admits CT_MPr and CT_MR instances, though appendMember does not check
 * it. Failures are logged and rethrown as a RuntimeException.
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
public class CT_M extends OfficeElement {

    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    private static final long serialVersionUID = -1;

    public boolean isValidateMember(OfficeElement element) {
        // True for an instance of CT_MPr or CT_MR, subclasses included; null gives false.
        return CT_MPr.class.isInstance(element)
            || CT_MR.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // The passed element is cast and its members written; another type throws
            // ClassCastException, which is caught below.
            CT_M eleCT_M = (CT_M) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_M = eleCT_M.getMembers();
            while (lstCT_M.hasNext()) {
                OfficeElement eleChild = lstCT_M.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_M");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
