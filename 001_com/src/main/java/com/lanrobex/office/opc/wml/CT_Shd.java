package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Shading.
 */
@NotThreadSafe
public class CT_Shd extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Pattern Used for Shading.
     */
    @Nonnull
    public String val;
    /**
     * Shading Color.
     */
    @Nullable
    public String color;
    /**
     * Theme Shading Color.
     */
    @Nullable
    public String themeColor;
    /**
     * Theme Shading Tint.
     */
    @Nullable
    public String themeTint;
    /**
     * Theme Shading Shade.
     */
    @Nullable
    public String themeShade;
    /**
     * Shading Fill Color.
     */
    @Nullable
    public String fill;
    /**
     * Theme Shading Fill Color.
     */
    @Nullable
    public String themeFill;
    /**
     * Theme Shading Fill Tint.
     */
    @Nullable
    public String themeFillTint;
    /**
     * Theme Shading Fill Shade.
     */
    @Nullable
    public String themeFillShade;


    /**
     * complex type members
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * get members Iterator
     *
     * @return the members iterator
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * add member to this type complex
     *
     * @param member of OfficeElement for insert
     */
    public void appendMember(OfficeElement member) {
        // Children are written after all attributes, in insertion order.
        members.add(member);
    }

    /**
     * is validate member
     *
     * @param member OfficeElement for validate member
     * @return a boolean value of the validate result
     */
    public boolean isValidateMember(OfficeElement member) {
        member.getClass();

        // This always returns false, while appendMember accepts any element regardless.
        return false;  // No member.
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String namespace_name) {
        try {
            // A wrong element type throws ClassCastException, which the catch below rethrows.
            CT_Shd elem = (CT_Shd) element;
            xmlSerializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
            // val is required and written unconditionally; if it is null, the NullPointerException
            // is rethrown by the catch below.
            xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", elem.val.toString());
            // optional attributes are written only when set
            if (elem.color != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", elem.color.toString());
            if (elem.themeColor != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", elem.themeColor.toString());
            if (elem.themeTint != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", elem.themeTint.toString());
            if (elem.themeShade != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", elem.themeShade.toString());
            if (elem.fill != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill", elem.fill.toString());
            if (elem.themeFill != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFill", elem.themeFill.toString());
            if (elem.themeFillTint != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillTint", elem.themeFillTint.toString());
            if (elem.themeFillShade != null)
                xmlSerializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillShade", elem.themeFillShade.toString());
            // Children must follow every attribute, because XmlSerializer accepts attributes only
            // directly after startTag and before any content.
            Iterator<OfficeElement> mIt = elem.getMembers();
            while (mIt.hasNext()) {
                OfficeElement mem = mIt.next();
                mem.serialize(mem, xmlSerializer, mem.getTagName());
            }
            xmlSerializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace_name);
        } catch (Exception e) {
            // The failure is rethrown, so the caller can tell a complete shading element from a
            // truncated one.
            System.err.println("CT_Shd");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
