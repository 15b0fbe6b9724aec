package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Reflection effect whose fourteen attributes all start from defaults, so each is always written
 * even when unchanged.
 */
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
        member.getClass();
        return false;
    }

    /**
     * Any attribute set to null makes toString throw; the catch prints it and output stops partway
     * through the attribute list.
     */
    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        try {
            CT_ReflectionEffect element1 = (CT_ReflectionEffect) element;
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            serializer.attribute("", "blurRad", element1.blurRad.toString());
            serializer.attribute("", "stA", element1.stA.toString());
            serializer.attribute("", "stPos", element1.stPos.toString());
            serializer.attribute("", "endA", element1.endA.toString());
            serializer.attribute("", "endPos", element1.endPos.toString());
            serializer.attribute("", "dist", element1.dist.toString());
            serializer.attribute("", "dir", element1.dir.toString());
            serializer.attribute("", "fadeDir", element1.fadeDir.toString());
            serializer.attribute("", "sx", element1.sx.toString());
            serializer.attribute("", "sy", element1.sy.toString());
            serializer.attribute("", "kx", element1.kx.toString());
            serializer.attribute("", "ky", element1.ky.toString());
            serializer.attribute("", "algn", element1.algn.toString());
            serializer.attribute("", "rotWithShape", element1.rotWithShape.toString());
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
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    @Nullable
    public Long blurRad = ITypeFormatter.LongFormatter.valueOf("0");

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
     * Integer default parsed from "5400000" and written back as the same digits.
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
     * Alignment stored as a short code string, defaulting to "b".
     */
    @Nullable
    public String algn = ITypeFormatter.StringFormatter.valueOf("b");

    @Nullable
    public Boolean rotWithShape = ITypeFormatter.BooleanFormatter.valueOf("true");
}
