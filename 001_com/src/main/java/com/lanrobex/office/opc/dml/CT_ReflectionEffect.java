/*
 * Represents a reflection effect element made up entirely of optional attributes, each field
 * starting from a value the formatter builds from text. serialize writes the start tag, then each
 * non-null attribute in a fixed order, then any appended children, then the end tag.
 * isValidateMember accepts no child type, but appendMember still stores what it receives. Fields
 * are public and serialize reads them directly, so changing one before the call changes the
 * output.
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
public class CT_ReflectionEffect extends OfficeElement {
    private static final long serialVersionUID = -1L;

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public void appendMember(OfficeElement ele) {
        members.add(ele);

    }

    public boolean isValidateMember(OfficeElement member) {
        // A null member throws NullPointerException from getClass; every other member yields
        // false.
        member.getClass();
        return false;
    }

    /**
     * Any attribute set to null is omitted; a write failure is printed and rethrown to the caller.
     */
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        try {
            CT_ReflectionEffect element1 = (CT_ReflectionEffect) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // The attribute order in the output is fixed by these statements, not by the order in
            // which fields are declared or assigned.
            if (element1.blurRad != null) serializer.attribute("", "blurRad", element1.blurRad.toString());
            if (element1.stA != null) serializer.attribute("", "stA", element1.stA.toString());
            if (element1.stPos != null) serializer.attribute("", "stPos", element1.stPos.toString());
            if (element1.endA != null) serializer.attribute("", "endA", element1.endA.toString());
            if (element1.endPos != null) serializer.attribute("", "endPos", element1.endPos.toString());
            if (element1.dist != null) serializer.attribute("", "dist", element1.dist.toString());
            if (element1.dir != null) serializer.attribute("", "dir", element1.dir.toString());
            if (element1.fadeDir != null) serializer.attribute("", "fadeDir", element1.fadeDir.toString());
            if (element1.sx != null) serializer.attribute("", "sx", element1.sx.toString());
            if (element1.sy != null) serializer.attribute("", "sy", element1.sy.toString());
            if (element1.kx != null) serializer.attribute("", "kx", element1.kx.toString());
            if (element1.ky != null) serializer.attribute("", "ky", element1.ky.toString());
            if (element1.algn != null) serializer.attribute("", "algn", element1.algn.toString());
            // rotWithShape is a Boolean, so toString writes "true" or "false".
            if (element1.rotWithShape != null) serializer.attribute("", "rotWithShape", element1.rotWithShape.toString());
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_ReflectionEffect");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    /**
     * A fresh instance writes each attribute whose formatter result is non-null, including ones
     * equal to their starting values. Setting a field to null is the way to leave its attribute
     * out.
     */
    @Nullable
    public Long blurRad = ITypeFormatter.LongFormatter.valueOf("0");

    /**
     * Percent fields are kept as text and written as the string holds them, so "100%" stays
     * "100%", and no range check is made.
     */
    @Nullable
    public String stA = ITypeFormatter.StringFormatter.valueOf("100%");

    @Nullable
    public String stPos = ITypeFormatter.StringFormatter.valueOf("0%");

    @Nullable
    public String endA = ITypeFormatter.StringFormatter.valueOf("0%");

    @Nullable
    public String endPos = ITypeFormatter.StringFormatter.valueOf("100%");

    @Nullable
    public Long dist = ITypeFormatter.LongFormatter.valueOf("0");

    @Nullable
    public Integer dir = ITypeFormatter.IntegerFormatter.valueOf("0");

    /**
     * Integer fields are written with Integer.toString, so a value of 5400000 appears as
     * fadeDir="5400000".
     */
    @Nullable
    public Integer fadeDir = ITypeFormatter.IntegerFormatter.valueOf("5400000");

    @Nullable
    public String sx = ITypeFormatter.StringFormatter.valueOf("100%");

    @Nullable
    public String sy = ITypeFormatter.StringFormatter.valueOf("100%");

    @Nullable
    public Integer kx = ITypeFormatter.IntegerFormatter.valueOf("0");

    @Nullable
    public Integer ky = ITypeFormatter.IntegerFormatter.valueOf("0");

    /**
     * algn is free text with no check against allowed values; whatever string is set is written.
     */
    @Nullable
    public String algn = ITypeFormatter.StringFormatter.valueOf("b");

    @Nullable
    public Boolean rotWithShape = ITypeFormatter.BooleanFormatter.valueOf("true");
}
