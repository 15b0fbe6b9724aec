/*
 * Writes an Office math element around its children, each serialized under its own tag in the
 * order appended. isValidateMember admits CT_LimUppPr and CT_OMathArg instances, but appendMember
 * adds without that check. Any failure, from the cast, the serializer or a child, is logged and
 * rethrown as an unchecked exception.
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
public class CT_LimUpp extends OfficeElement {

    /**
     * List order is output order; nothing moves properties ahead of arguments, so callers append
     * in the order the output needs.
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
        // True for CT_LimUppPr or CT_OMathArg, subclasses included; null gives false.
        return CT_LimUppPr.class.isInstance(element)
            || CT_OMathArg.class.isInstance(element)
            || CT_OMathArg.class.isInstance(element);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer out, String tagName) {
        try {
            // Serializes the passed element; another type fails the cast and is rethrown below.
            CT_LimUpp eleCT_LimUpp = (CT_LimUpp) element;
            out.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

            Iterator<OfficeElement> lstCT_LimUpp = eleCT_LimUpp.getMembers();
            while (lstCT_LimUpp.hasNext()) {
                OfficeElement eleChild = lstCT_LimUpp.next();
                // Each child gets itself and its own tag name, so nesting depth follows the
                // element tree.
                eleChild.serialize(eleChild, out, eleChild.getTagName());
            }
            out.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
        } catch (Exception e) {
            System.err.println("CT_LimUpp");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
