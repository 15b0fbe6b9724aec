/*
 * Collects child elements and writes them, in the order appended, inside one element of the Office
 * math namespace whose tag name the caller chooses. The membership rules live in isValidateMember,
 * but appendMember does not consult it, so checking is up to the caller. Failures while writing
 * are logged to standard error and not rethrown.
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
public class CT_GroupChrPr extends OfficeElement {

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
     * True for an instance of CT_Char, CT_TopBot or CT_CtrlPr, subclasses included; null and any
     * other type give false.
     */
    public boolean isValidateMember(OfficeElement element) {
        return CT_Char.class.isInstance(element)
            || CT_TopBot.class.isInstance(element)
            || CT_TopBot.class.isInstance(element)
            || CT_CtrlPr.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            CT_GroupChrPr eleCT_GroupChrPr = (CT_GroupChrPr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_GroupChrPr = eleCT_GroupChrPr.getMembers();
            while (lstCT_GroupChrPr.hasNext()) {
                OfficeElement eleChild = lstCT_GroupChrPr.next();
                // The child receives itself as the element argument, plus its own tag name, so
                // nested output follows each child's serialize.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_GroupChrPr");
            System.err.println(e);
        }
    }

}
