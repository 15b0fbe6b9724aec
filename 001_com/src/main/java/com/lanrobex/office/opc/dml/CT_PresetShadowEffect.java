/*
 * Represents a preset shadow effect: a required prst attribute, optional dist and dir attributes,
 * and color children. appendMember appends each child to members and, by its class, points the
 * matching color field at it. serialize writes prst, dist and dir in that order, then every child
 * in append order under its own tag name. Unlike some sibling elements, a write failure here is
 * rethrown as a RuntimeException after printing.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PresetShadowEffect extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        // All children are kept, including types not listed below. Appending a second color
        // replaces the field reference, while both colors remain in members and are written.
        members.add(ele);
        if (CT_ScRgbColor.class.isInstance(ele)) {
            scrgbClr = (CT_ScRgbColor) ele;
        } else if (CT_SRgbColor.class.isInstance(ele)) {
            srgbClr = (CT_SRgbColor) ele;
        } else if (CT_HslColor.class.isInstance(ele)) {
            hslClr = (CT_HslColor) ele;
        } else if (CT_SystemColor.class.isInstance(ele)) {
            sysClr = (CT_SystemColor) ele;
        } else if (CT_SchemeColor.class.isInstance(ele)) {
            schemeClr = (CT_SchemeColor) ele;
        } else if (CT_PresetColor.class.isInstance(ele)) {
            prstClr = (CT_PresetColor) ele;
        }

    }

    /**
     * Checks whether the member is one of the accepted color element types.
     */
    public boolean isValidateMember(OfficeElement member) {
        // A null member returns false because isInstance(null) is false. appendMember does not
        // call this check.
        return CT_ScRgbColor.class.isInstance(member) ||
                CT_SRgbColor.class.isInstance(member) ||
                CT_HslColor.class.isInstance(member) ||
                CT_SystemColor.class.isInstance(member) ||
                CT_SchemeColor.class.isInstance(member) ||
                CT_PresetColor.class.isInstance(member);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        try {
            CT_PresetShadowEffect element1 = (CT_PresetShadowEffect) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // prst has no default; leaving it null throws here, before the optional attributes or
            // children are written.
            serializer.attribute("", "prst", element1.prst.toString());
            // dist and dir default to 0 and are written even then; either set to null is omitted.
            if (element1.dist != null) {
                serializer.attribute("", "dist", element1.dist.toString());
            }
            if (element1.dir != null) {
                serializer.attribute("", "dir", element1.dir.toString());
            }
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_PresetShadowEffect");
            System.err.println(e);
            // Wrapping the exception in a RuntimeException lets a failure reach callers even
            // though serialize declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    /**
     * Color shortcuts are set only by appendMember and never read during serialize; all of them
     * start null.
     */
    public CT_ScRgbColor scrgbClr;
    public CT_SRgbColor srgbClr;
    public CT_HslColor hslClr;
    public CT_SystemColor sysClr;
    public CT_SchemeColor schemeClr;
    public CT_PresetColor prstClr;
    @Nonnull
    public String prst;
    @Nullable
    public Long dist = ITypeFormatter.LongFormatter.valueOf("0");

    @Nullable
    public Integer dir = ITypeFormatter.IntegerFormatter.valueOf("0");

}
