/*
 * Collects property children and writes them, in append order, inside one Office math element
 * named by the caller. isValidateMember admits CT_Integer255 and CT_XAlign instances, though
 * appendMember stores any element. A failure in a child, such as a CT_Integer255 with no val,
 * travels up through this catch and is rethrown.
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
public class CT_MCPr extends OfficeElement {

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
        // Subclasses pass; null gives false.
        return CT_Integer255.class.isInstance(element)
            || CT_XAlign.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // A wrong argument type fails the cast, and the catch below logs and rethrows it.
            CT_MCPr eleCT_MCPr = (CT_MCPr) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_MCPr = eleCT_MCPr.getMembers();
            while (lstCT_MCPr.hasNext()) {
                OfficeElement eleChild = lstCT_MCPr.next();
                // A CT_Integer255 child writes its start tag, val attribute and end tag here,
                // nested inside this element's tags.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_MCPr");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
