/*
 * Holds control-property children and writes them, in insertion order, inside an Office math
 * element named by the caller. Only CT_CtrlPr passes isValidateMember, which appendMember does not
 * call. Errors are logged and rethrown unchecked.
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
public class CT_LimLowPr extends OfficeElement {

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
        // Null yields false, as Class.isInstance does for null; subclasses of CT_CtrlPr pass.
        return CT_CtrlPr.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // The argument, not this, is cast and serialized; another element type throws
            // ClassCastException, which the catch logs and rethrows.
            CT_LimLowPr eleCT_LimLowPr = (CT_LimLowPr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_LimLowPr = eleCT_LimLowPr.getMembers();
            while (lstCT_LimLowPr.hasNext()) {
                OfficeElement eleChild = lstCT_LimLowPr.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_LimLowPr");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
