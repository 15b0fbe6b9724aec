/*
 * Writes an Office math element around its appended children, each serialized in insertion order
 * under its own tag name. isValidateMember admits CT_LimLowPr and CT_OMathArg instances;
 * appendMember enforces neither that nor any count. Errors while writing are logged and not
 * rethrown.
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
public class CT_LimLow extends OfficeElement {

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
        // True for an instance of CT_LimLowPr or CT_OMathArg, subclasses included; null and other
        // types give false.
        return CT_LimLowPr.class.isInstance(element)
            || CT_OMathArg.class.isInstance(element)
            || CT_OMathArg.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            CT_LimLow eleCT_LimLow = (CT_LimLow) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            // Walks a live iterator over the list; appending during the walk makes LinkedList's
            // fail-fast iterator throw ConcurrentModificationException, which the catch below
            // logs.
            Iterator<OfficeElement> lstCT_LimLow = eleCT_LimLow.getMembers();
            while (lstCT_LimLow.hasNext()) {
                OfficeElement eleChild = lstCT_LimLow.next();
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_LimLow");
            System.err.println(e);
        }
    }

}
