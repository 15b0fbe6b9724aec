/*
 * Wraps its children in one Office math element, writing each child under its own tag in the order
 * appended. Only CT_MCPr passes isValidateMember, which appendMember does not call. Errors are
 * logged and rethrown unchecked, so an enclosing element's catch sees them.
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
public class CT_MC extends OfficeElement {

    /**
     * Output order follows append order.
     */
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
        // Null returns false; subclasses of CT_MCPr pass.
        return CT_MCPr.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // Another element type throws ClassCastException, which the catch rethrows.
            CT_MC eleCT_MC = (CT_MC) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_MC = eleCT_MC.getMembers();
            while (lstCT_MC.hasNext()) {
                OfficeElement eleChild = lstCT_MC.next();
                // The tag name comes from each child, not from this class.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_MC");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
