/*
 * Holds one preset color element: a required val attribute plus an ordered list of color-transform
 * children, and writes them back out as XML. appendMember stores every child in members and also
 * points one typed field at it, chosen first by the child's class and then, for the percentage
 * types, by its exact tag name. isValidateMember answers type questions without changing any
 * state. serialize reads val and walks members in insertion order, asking each child to write
 * itself under its own tag name, so children reach the output only through appendMember.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PresetColor extends OfficeElement {
    private static final long serialVersionUID = -1L;

    /**
     * Returns an iterator over the live list in append order, which serialize uses to emit
     * children. Removing an element through this iterator does not clear the typed field that
     * points at it.
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Every element is appended, even one that matches no branch; the typed fields are only
     * shortcuts into the same list. If two children land on the same field, the later one replaces
     * the field value, but both stay in members and both are serialized. The checks run top to
     * bottom and the first matching class wins.
     */
    public void appendMember(OfficeElement ele) {
        members.add(ele);
        if (CT_PositiveFixedPercentage.class.isInstance(ele)) {
            CT_PositiveFixedPercentage obj = (CT_PositiveFixedPercentage) ele;
            // Tag names are compared exactly, so a CT_PositiveFixedPercentage tagged "lumMod" is
            // kept in members but sets no field.
            if (obj.getTagName().equals("tint")) {
                tint = obj;
            } else if (obj.getTagName().equals("shade")) {
                shade = obj;
            } else if (obj.getTagName().equals("alpha")) {
                alpha = obj;
            }

        } else if (CT_ComplementTransform.class.isInstance(ele)) {
            comp = (CT_ComplementTransform) ele;
        } else if (CT_InverseTransform.class.isInstance(ele)) {
            inv = (CT_InverseTransform) ele;
        } else if (CT_GrayscaleTransform.class.isInstance(ele)) {
            gray = (CT_GrayscaleTransform) ele;
        } else if (CT_FixedPercentage.class.isInstance(ele)) {
            // Any CT_FixedPercentage goes to alphaOff whatever its tag, just as hue, hueOff, comp,
            // inv, gray, gamma and invGamma are chosen by class alone.
            alphaOff = (CT_FixedPercentage) ele;
        } else if (CT_PositivePercentage.class.isInstance(ele)) {
            CT_PositivePercentage obj = (CT_PositivePercentage) ele;
            if (obj.getTagName().equals("alphaMod")) {
                alphaMod = obj;
            } else if (obj.getTagName().equals("hueMod")) {
                hueMod = obj;
            }
        } else if (CT_PositiveFixedAngle.class.isInstance(ele)) {
            hue = (CT_PositiveFixedAngle) ele;
        } else if (CT_Angle.class.isInstance(ele)) {
            hueOff = (CT_Angle) ele;
        } else if (CT_Percentage.class.isInstance(ele)) {
            // Fifteen tag names share this one class, and each maps to the field of the same name.
            // A CT_Percentage with any other tag is left only in members.
            CT_Percentage obj = (CT_Percentage) ele;
            if (obj.getTagName().equals("sat")) {
                sat = obj;
            } else if (obj.getTagName().equals("satOff")) {
                satOff = obj;
            } else if (obj.getTagName().equals("satMod")) {
                satMod = obj;
            } else if (obj.getTagName().equals("lum")) {
                lum = obj;
            } else if (obj.getTagName().equals("lumOff")) {
                lumOff = obj;
            } else if (obj.getTagName().equals("lumMod")) {
                lumMod = obj;
            } else if (obj.getTagName().equals("red")) {
                red = obj;
            } else if (obj.getTagName().equals("redOff")) {
                redOff = obj;
            } else if (obj.getTagName().equals("redMod")) {
                redMod = obj;
            } else if (obj.getTagName().equals("green")) {
                green = obj;
            } else if (obj.getTagName().equals("greenOff")) {
                greenOff = obj;
            } else if (obj.getTagName().equals("greenMod")) {
                greenMod = obj;
            } else if (obj.getTagName().equals("blue")) {
                blue = obj;
            } else if (obj.getTagName().equals("blueOff")) {
                blueOff = obj;
            } else if (obj.getTagName().equals("blueMod")) {
                blueMod = obj;
            }
        } else if (CT_GammaTransform.class.isInstance(ele)) {
            gamma = (CT_GammaTransform) ele;
        } else if (CT_InverseGammaTransform.class.isInstance(ele)) {
            invGamma = (CT_InverseGammaTransform) ele;
        }

    }

    /**
     * The member itself is passed to isInstance, so it is accepted when it is an instance of one
     * of these element types.
     */
    public boolean isValidateMember(OfficeElement member) {
        OfficeElement clazz = member;
        // The check is by class only, so a CT_Percentage with any tag passes, even though
        // appendMember stores only the fifteen known tags in fields. A null member gives false
        // because isInstance(null) is false.
        return CT_PositiveFixedPercentage.class.isInstance(clazz) ||
                CT_PositiveFixedPercentage.class.isInstance(clazz) ||
                CT_ComplementTransform.class.isInstance(clazz) ||
                CT_InverseTransform.class.isInstance(clazz) ||
                CT_GrayscaleTransform.class.isInstance(clazz) ||
                CT_PositiveFixedPercentage.class.isInstance(clazz) ||
                CT_FixedPercentage.class.isInstance(clazz) ||
                CT_PositivePercentage.class.isInstance(clazz) ||
                CT_PositiveFixedAngle.class.isInstance(clazz) ||
                CT_Angle.class.isInstance(clazz) ||
                CT_PositivePercentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_Percentage.class.isInstance(clazz) ||
                CT_GammaTransform.class.isInstance(clazz) ||
                CT_InverseGammaTransform.class.isInstance(clazz);
    }

    @Override
    public void serialize(OfficeElement element, XmlSerializer serializer,
                          String name) {
        // Any exception is printed to standard error and not rethrown, so the caller gets no
        // signal. This includes a NullPointerException from a null val and a ClassCastException
        // when element is not a CT_PresetColor.
        try {
            // The object written is the element argument, not this. The child loop passes each
            // member as both receiver and argument, so the two match there.
            CT_PresetColor element1 = (CT_PresetColor) element;
            // Start and end tags share the DrawingML main namespace, and the local name comes from
            // the name parameter supplied by the caller.
            String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";

            serializer.startTag(ns, name);
            // val is written unqualified and must be set; a null value throws right after the
            // start tag and before any child is written.
            serializer.attribute("", "val", element1.val.toString());
            // start childern
            Iterator<OfficeElement> iterator = element1.getMembers();
            while (iterator.hasNext()) {
                OfficeElement member = iterator.next();
                // Each child runs its own serialize logic under its own tag name, so writing
                // recurses down the tree in append order.
                member.serialize(member, serializer, member.getTagName());
            }
            // end children
            serializer.endTag(ns, name);

        } catch (Exception e) {
            System.err.println("CT_PresetColor");
            System.err.println(e);
        }
    }

    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();
    /**
     * Typed shortcuts filled by appendMember. They stay null until a matching child is appended,
     * and serialize never reads them.
     */
    public CT_PositiveFixedPercentage tint;
    public CT_PositiveFixedPercentage shade;
    public CT_PositiveFixedPercentage alpha;
    public CT_ComplementTransform comp;
    public CT_InverseTransform inv;
    public CT_GrayscaleTransform gray;
    public CT_FixedPercentage alphaOff;
    public CT_PositivePercentage alphaMod;
    public CT_PositiveFixedAngle hue;
    public CT_Angle hueOff;
    public CT_PositivePercentage hueMod;
    public CT_Percentage sat;
    public CT_Percentage satOff;
    public CT_Percentage satMod;
    public CT_Percentage lum;
    public CT_Percentage lumOff;
    public CT_Percentage lumMod;
    public CT_Percentage red;
    public CT_Percentage redOff;
    public CT_Percentage redMod;
    public CT_Percentage green;
    public CT_Percentage greenOff;
    public CT_Percentage greenMod;
    public CT_Percentage blue;
    public CT_Percentage blueOff;
    public CT_Percentage blueMod;
    public CT_GammaTransform gamma;
    public CT_InverseGammaTransform invGamma;
    @Nonnull
    public String val;
}
