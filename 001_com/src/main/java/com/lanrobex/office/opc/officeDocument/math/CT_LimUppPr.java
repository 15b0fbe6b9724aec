/*
 * Keeps an ordered list of control-property children and writes them inside one element of the
 * Office math namespace, using the tag name the caller passes. isValidateMember admits only
 * CT_CtrlPr, while appendMember stores anything, so validation is up to the caller. Errors are
 * printed and rethrown unchecked.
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
public class CT_LimUppPr extends OfficeElement {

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
        // Subclasses of CT_CtrlPr also pass; null returns false.
        return CT_CtrlPr.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // A mismatched argument type throws ClassCastException; the catch logs and rethrows it.
            CT_LimUppPr eleCT_LimUppPr = (CT_LimUppPr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            // An empty list still yields a start tag and an end tag with no content.
            Iterator<OfficeElement> lstCT_LimUppPr = eleCT_LimUppPr.getMembers();
            while (lstCT_LimUppPr.hasNext()) {
                OfficeElement eleChild = lstCT_LimUppPr.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_LimUppPr");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
