/*
 * Holds an ordered list of child elements and writes them as one element in the Office math
 * namespace, with each child's own output between a start tag and an end tag. Callers fill the
 * list through appendMember, may check candidates with isValidateMember, and then call serialize,
 * which walks the list through getMembers in insertion order.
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
public class CT_FuncPr extends OfficeElement {

    /**
     * Children in append order; serialize writes them in exactly this order, and a null entry
     * fails there with a NullPointerException.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Adds without calling isValidateMember, so any element type is stored.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    private static final long serialVersionUID = -1;

    /**
     * True only for a CT_CtrlPr or a subclass of it; null gives false, because Class.isInstance
     * returns false for null.
     */
    public boolean isValidateMember(OfficeElement element) {
        return CT_CtrlPr.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // A non-CT_FuncPr argument throws ClassCastException, which the catch below rethrows
            // after logging.
            CT_FuncPr eleCT_FuncPr = (CT_FuncPr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_FuncPr = eleCT_FuncPr.getMembers();
            while (lstCT_FuncPr.hasNext()) {
                OfficeElement eleChild = lstCT_FuncPr.next();
                // Each child supplies its own tag name, so the parent never decides how children
                // are tagged.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_FuncPr");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
