/*
 * Writes a list of child elements, in append order, as one element in the Office math namespace,
 * using the caller's tag name around the children's own output. isValidateMember lets callers
 * check candidates before appendMember, which adds anything. serialize only logs a failure and
 * then returns normally.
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
public class CT_GroupChr extends OfficeElement {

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
        // Accepts a CT_GroupChrPr or a CT_OMathArg, subclasses included; null gives false.
        return CT_GroupChrPr.class.isInstance(element)
            || CT_OMathArg.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // The passed element, not this, supplies the members, so calling it on one instance
            // with another instance as the argument serializes the other.
            CT_GroupChr eleCT_GroupChr = (CT_GroupChr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_GroupChr = eleCT_GroupChr.getMembers();
            while (lstCT_GroupChr.hasNext()) {
                OfficeElement eleChild = lstCT_GroupChr.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_GroupChr");
            System.err.println(e);
        }
    }

}
