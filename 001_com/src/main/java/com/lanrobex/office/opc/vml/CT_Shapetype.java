/*
 * Holds one VML shapetype element: each XML attribute is a nullable public field, and its child
 * elements are kept in an ordered list. appendMember is the only path that fills the list, and it
 * also caches each child in a typed field chosen by its runtime class; border children are told
 * apart by tag name. isValidateMember only answers whether a candidate child is of an accepted
 * kind, and nothing here calls it. serialize writes the start tag, then every non-null attribute,
 * then each list member in append order, then the end tag. All of this is read from the element
 * passed to serialize, not from the receiver.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Complex;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * The fields and the LinkedList are changed with no synchronization, so one instance must not be
 * appended to or serialized by several threads at once.
 */
@NotThreadSafe
public class CT_Shapetype extends OfficeElement {

    /**
     * Fixed serialization id for Java object serialization of this element and its fields.
     */
    private static final long serialVersionUID = -1L;
    /**
     * Attribute fields: null means the attribute is left out of the output, and any non-null
     * value, even an empty string, is written as given. id through print and a few others are
     * written with no namespace, while spid through insetmode go in the office namespace.
     */
    @Nullable
    public String id;
    @Nullable
    public String style;
    @Nullable
    public String href;
    @Nullable
    public String target;
    /**
     * Written out as an attribute named exactly "class2", not under any other name.
     */
    @Nullable
    public String class2;
    @Nullable
    public String title;
    @Nullable
    public String alt;
    @Nullable
    public String coordsize;
    @Nullable
    public String coordorigin;
    @Nullable
    public String wrapcoords;
    @Nullable
    public String print;
    @Nullable
    public String spid;
    @Nullable
    public String oned;
    /**
     * Written with BigInteger.toString, so the output is plain decimal digits, for example 12
     * gives "12".
     */
    @Nullable
    public BigInteger regroupid;
    @Nullable
    public String doubleclicknotify;
    @Nullable
    public String button;
    @Nullable
    public String userhidden;
    @Nullable
    public String bullet;
    @Nullable
    public String hr;
    @Nullable
    public String hrstd;
    @Nullable
    public String hrnoshade;
    /**
     * Written with Float.toString, so 50f is output as "50.0" and not "50".
     */
    @Nullable
    public Float hrpct;
    @Nullable
    public String hralign;
    @Nullable
    public String allowincell;
    @Nullable
    public String allowoverlap;
    @Nullable
    public String userdrawn;
    @Nullable
    public String bordertopcolor;
    @Nullable
    public String borderleftcolor;
    @Nullable
    public String borderbottomcolor;
    @Nullable
    public String borderrightcolor;
    /**
     * The three diagram values are BigIntegers and are written as decimal strings in the office
     * namespace.
     */
    @Nullable
    public BigInteger dgmlayout;
    @Nullable
    public BigInteger dgmnodekind;
    @Nullable
    public BigInteger dgmlayoutmru;
    @Nullable
    public String insetmode;
    /**
     * chromakey and the fill and stroke attributes after it are written again with no namespace,
     * unlike the office-namespace block before them.
     */
    @Nullable
    public String chromakey;
    @Nullable
    public String filled;
    @Nullable
    public String fillcolor;
    @Nullable
    public String opacity;
    @Nullable
    public String stroked;
    @Nullable
    public String strokecolor;
    @Nullable
    public String strokeweight;
    @Nullable
    public String insetpen;
    /**
     * Only the integer part is written: serialize truncates toward zero, so 202.7f gives "202" and
     * -1.5f gives "-1".
     */
    @Nullable
    public Float spt;
    @Nullable
    public String connectortype;
    @Nullable
    public String bwmode;
    @Nullable
    public String bwpure;
    @Nullable
    public String bwnormal;
    @Nullable
    public String forcedash;
    @Nullable
    public String oleicon;
    @Nullable
    public String ole;
    @Nullable
    public String preferrelative;
    @Nullable
    public String cliptowrap;
    @Nullable
    public String clip;
    /**
     * adj and path are written with no namespace, while master, declared after them, is written in
     * the office namespace.
     */
    @Nullable
    public String adj;
    @Nullable
    public String path;
    @Nullable
    public String master;
    /**
     * Typed shortcuts to children. Only appendMember sets them, and a later child of the same kind
     * replaces the earlier one. serialize ignores these fields and walks members, so assigning one
     * directly does not change the output.
     */
    public CT_Path ct_path;
    public CT_Formulas ct_formulas;
    public CT_Handles ct_handles;
    public CT_Fill ct_fill;
    public CT_Stroke ct_stroke;
    public CT_Shadow ct_shadow;
    public CT_Textbox ct_textbox;
    public CT_TextPath ct_textPath;
    public CT_ImageData ct_imageData;
    public CT_Skew ct_skew;
    public CT_Extrusion ct_extrusion;
    public CT_Callout ct_callout;
    public CT_Lock ct_lock;
    public CT_ClipPath ct_clipPath;
    public CT_SignatureLine ct_signatureLine;
    public CT_Wrap ct_wrap;
    public CT_AnchorLock ct_anchorLock;
    /**
     * All four border sides share the CT_Border type; appendMember picks the field from the
     * child's tag name.
     */
    public CT_Border ct_borderleft;
    public CT_Border ct_bordertop;
    public CT_Border ct_borderright;
    public CT_Border ct_borderbottom;
    public CT_ClientData ct_clientData;
    public CT_Rel ct_rel;
    public CT_Complex ct_complex;

    /**
     * Authoritative child list. It keeps append order, which is also the output order, and it
     * allows duplicates, so two CT_Fill children are both serialized even though ct_fill keeps
     * only the last one.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<>();

    /**
     * Returns an iterator over the live list, not a copy. Removing through it drops the child from
     * the output, but any typed field that points to that child keeps pointing to it.
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Always appends, whatever the element's type and without consulting isValidateMember. An
     * element that matches no branch below, including null, is still stored and later visited by
     * serialize; only the typed cache is left unset.
     */
    public void appendMember(OfficeElement element) {
        members.add(element);
        // The first class in this chain that matches claims the element and stops the chain, so if
        // one listed type extended another, the order of these tests would decide which field is
        // set.
        if (CT_Path.class.isInstance(element))
            ct_path = (CT_Path) element;
        else if (CT_Formulas.class.isInstance(element))
            ct_formulas = (CT_Formulas) element;
        else if (CT_Handles.class.isInstance(element))
            ct_handles = (CT_Handles) element;
        else if (CT_Fill.class.isInstance(element))
            ct_fill = (CT_Fill) element;
        else if (CT_Stroke.class.isInstance(element))
            ct_stroke = (CT_Stroke) element;
        else if (CT_Shadow.class.isInstance(element))
            ct_shadow = (CT_Shadow) element;
        else if (CT_Textbox.class.isInstance(element))
            ct_textbox = (CT_Textbox) element;
        else if (CT_TextPath.class.isInstance(element))
            ct_textPath = (CT_TextPath) element;
        else if (CT_ImageData.class.isInstance(element))
            ct_imageData = (CT_ImageData) element;
        else if (CT_Skew.class.isInstance(element))
            ct_skew = (CT_Skew) element;
        else if (CT_Extrusion.class.isInstance(element))
            ct_extrusion = (CT_Extrusion) element;
        else if (CT_Callout.class.isInstance(element))
            ct_callout = (CT_Callout) element;
        else if (CT_Lock.class.isInstance(element))
            ct_lock = (CT_Lock) element;
        else if (CT_ClipPath.class.isInstance(element))
            ct_clipPath = (CT_ClipPath) element;
        else if (CT_SignatureLine.class.isInstance(element))
            ct_signatureLine = (CT_SignatureLine) element;
        else if (CT_Wrap.class.isInstance(element))
            ct_wrap = (CT_Wrap) element;
        else if (CT_AnchorLock.class.isInstance(element))
            ct_anchorLock = (CT_AnchorLock) element;
        else if (CT_Border.class.isInstance(element)) {
            // A border child is cached only when its tag name is one of the four exact,
            // case-sensitive side names below.
            CT_Border border = (CT_Border) element;
            // compareTo(...) == 0 is an exact string match. A tag such as "borderLeft" matches no
            // side and sets no field, but the child stays in members and is still serialized.
            if (border.getTagName().compareTo("borderleft") == 0)
                ct_borderleft = border;
            else if (border.getTagName().compareTo("bordertop") == 0)
                ct_bordertop = border;
            else if (border.getTagName().compareTo("borderright") == 0)
                ct_borderright = border;
            else if (border.getTagName().compareTo("borderbottom") == 0)
                ct_borderbottom = border;
        } else if (CT_ClientData.class.isInstance(element))
            ct_clientData = (CT_ClientData) element;
        else if (CT_Rel.class.isInstance(element))
            ct_rel = (CT_Rel) element;
        else if (CT_Complex.class.isInstance(element))
            ct_complex = (CT_Complex) element;
    }

    /**
     * True when obj is an instance of any of the 21 distinct classes listed; subclasses also pass.
     * The four CT_Border tests do not look at tag names, so a border with any tag is accepted. A
     * null obj gives false, since isInstance(null) is false.
     */
    public boolean isValidateMember(OfficeElement obj) {
        return CT_Path.class.isInstance(obj)
                || CT_Formulas.class.isInstance(obj)
                || CT_Handles.class.isInstance(obj)
                || CT_Fill.class.isInstance(obj)
                || CT_Stroke.class.isInstance(obj)
                || CT_Shadow.class.isInstance(obj)
                || CT_Textbox.class.isInstance(obj)
                || CT_TextPath.class.isInstance(obj)
                || CT_ImageData.class.isInstance(obj)
                || CT_Skew.class.isInstance(obj)
                || CT_Extrusion.class.isInstance(obj)
                || CT_Callout.class.isInstance(obj)
                || CT_Lock.class.isInstance(obj)
                || CT_ClipPath.class.isInstance(obj)
                || CT_SignatureLine.class.isInstance(obj)
                || CT_Wrap.class.isInstance(obj)
                || CT_AnchorLock.class.isInstance(obj)
                || CT_Border.class.isInstance(obj)
                || CT_Border.class.isInstance(obj)
                || CT_Border.class.isInstance(obj)
                || CT_Border.class.isInstance(obj)
                || CT_ClientData.class.isInstance(obj)
                || CT_Rel.class.isInstance(obj)
                || CT_Complex.class.isInstance(obj);
    }

    /**
     * Writes one complete element named name in the VML namespace from element's state. For
     * example, name "shapetype" with only id "t202" set gives a single start tag carrying one
     * unprefixed id attribute, with no children.
     */
    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
        try {
            // Reads attributes from the passed element, not from this object. A non-CT_Shapetype
            // argument throws ClassCastException, which the catch below reports and rethrows.
            CT_Shapetype ct_shapetype = (CT_Shapetype) element;
            // Prefix bindings must be set before startTag so the serializer declares them on this
            // element and uses v, o and the other prefixes for its namespaced names.
            xmlSerializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
            xmlSerializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
            xmlSerializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            xmlSerializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
            xmlSerializer.setPrefix("x", "urn:schemas-microsoft-com:office:excel");
            xmlSerializer.setPrefix("p", "urn:schemas-microsoft-com:office:powerpoint");
            // Pushes any buffered output to the underlying stream before this element's start tag
            // begins.
            xmlSerializer.flush();

            // Attributes may be added only between startTag and the first child or text, so every
            // attribute write below comes before the member loop.
            xmlSerializer.startTag("urn:schemas-microsoft-com:vml", name);
            // An empty namespace string writes the attribute with no prefix. toString on a String
            // returns the same text.
            if (ct_shapetype.id != null)
                xmlSerializer.attribute("", "id", ct_shapetype.id.toString());
            if (ct_shapetype.style != null)
                xmlSerializer.attribute("", "style", ct_shapetype.style.toString());
            if (ct_shapetype.href != null)
                xmlSerializer.attribute("", "href", ct_shapetype.href.toString());
            if (ct_shapetype.target != null)
                xmlSerializer.attribute("", "target", ct_shapetype.target.toString());
            if (ct_shapetype.class2 != null)
                xmlSerializer.attribute("", "class2", ct_shapetype.class2.toString());
            if (ct_shapetype.title != null)
                xmlSerializer.attribute("", "title", ct_shapetype.title.toString());
            if (ct_shapetype.alt != null)
                xmlSerializer.attribute("", "alt", ct_shapetype.alt.toString());
            if (ct_shapetype.coordsize != null)
                xmlSerializer.attribute("", "coordsize", ct_shapetype.coordsize.toString());
            if (ct_shapetype.coordorigin != null)
                xmlSerializer.attribute("", "coordorigin", ct_shapetype.coordorigin.toString());
            if (ct_shapetype.wrapcoords != null)
                xmlSerializer.attribute("", "wrapcoords", ct_shapetype.wrapcoords.toString());
            if (ct_shapetype.print != null)
                xmlSerializer.attribute("", "print", ct_shapetype.print.toString());
            // Office-namespace attributes come out with the o prefix bound above, for example
            // o:spid.
            if (ct_shapetype.spid != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spid", ct_shapetype.spid.toString());
            if (ct_shapetype.oned != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oned", ct_shapetype.oned.toString());
            if (ct_shapetype.regroupid != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", ct_shapetype.regroupid.toString());
            if (ct_shapetype.doubleclicknotify != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", ct_shapetype.doubleclicknotify.toString());
            if (ct_shapetype.button != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "button", ct_shapetype.button.toString());
            if (ct_shapetype.userhidden != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", ct_shapetype.userhidden.toString());
            if (ct_shapetype.bullet != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", ct_shapetype.bullet.toString());
            if (ct_shapetype.hr != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hr", ct_shapetype.hr.toString());
            if (ct_shapetype.hrstd != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", ct_shapetype.hrstd.toString());
            if (ct_shapetype.hrnoshade != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", ct_shapetype.hrnoshade.toString());
            if (ct_shapetype.hrpct != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", ct_shapetype.hrpct.toString());
            if (ct_shapetype.hralign != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", ct_shapetype.hralign.toString());
            if (ct_shapetype.allowincell != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", ct_shapetype.allowincell.toString());
            if (ct_shapetype.allowoverlap != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", ct_shapetype.allowoverlap.toString());
            if (ct_shapetype.userdrawn != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", ct_shapetype.userdrawn.toString());
            if (ct_shapetype.bordertopcolor != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", ct_shapetype.bordertopcolor.toString());
            if (ct_shapetype.borderleftcolor != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", ct_shapetype.borderleftcolor.toString());
            if (ct_shapetype.borderbottomcolor != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", ct_shapetype.borderbottomcolor.toString());
            if (ct_shapetype.borderrightcolor != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", ct_shapetype.borderrightcolor.toString());
            if (ct_shapetype.dgmlayout != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", ct_shapetype.dgmlayout.toString());
            if (ct_shapetype.dgmnodekind != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", ct_shapetype.dgmnodekind.toString());
            if (ct_shapetype.dgmlayoutmru != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", ct_shapetype.dgmlayoutmru.toString());
            if (ct_shapetype.insetmode != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", ct_shapetype.insetmode.toString());
            // Back to unprefixed attributes for the fill, stroke and inset values.
            if (ct_shapetype.chromakey != null)
                xmlSerializer.attribute("", "chromakey", ct_shapetype.chromakey.toString());
            if (ct_shapetype.filled != null)
                xmlSerializer.attribute("", "filled", ct_shapetype.filled.toString());
            if (ct_shapetype.fillcolor != null)
                xmlSerializer.attribute("", "fillcolor", ct_shapetype.fillcolor.toString());
            if (ct_shapetype.opacity != null)
                xmlSerializer.attribute("", "opacity", ct_shapetype.opacity.toString());
            if (ct_shapetype.stroked != null)
                xmlSerializer.attribute("", "stroked", ct_shapetype.stroked.toString());
            if (ct_shapetype.strokecolor != null)
                xmlSerializer.attribute("", "strokecolor", ct_shapetype.strokecolor.toString());
            if (ct_shapetype.strokeweight != null)
                xmlSerializer.attribute("", "strokeweight", ct_shapetype.strokeweight.toString());
            if (ct_shapetype.insetpen != null)
                xmlSerializer.attribute("", "insetpen", ct_shapetype.insetpen.toString());
            // Float.intValue truncates toward zero, and NaN becomes 0, so the output is always an
            // integer string.
            if (ct_shapetype.spt != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spt", Integer.valueOf(ct_shapetype.spt.intValue()).toString());
            if (ct_shapetype.connectortype != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "connectortype", ct_shapetype.connectortype.toString());
            if (ct_shapetype.bwmode != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", ct_shapetype.bwmode.toString());
            if (ct_shapetype.bwpure != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", ct_shapetype.bwpure.toString());
            if (ct_shapetype.bwnormal != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", ct_shapetype.bwnormal.toString());
            if (ct_shapetype.forcedash != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", ct_shapetype.forcedash.toString());
            if (ct_shapetype.oleicon != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", ct_shapetype.oleicon.toString());
            if (ct_shapetype.ole != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "ole", ct_shapetype.ole.toString());
            if (ct_shapetype.preferrelative != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", ct_shapetype.preferrelative.toString());
            if (ct_shapetype.cliptowrap != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", ct_shapetype.cliptowrap.toString());
            if (ct_shapetype.clip != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "clip", ct_shapetype.clip.toString());
            // adj and path return to the unprefixed form, and master below returns to the office
            // namespace.
            if (ct_shapetype.adj != null)
                xmlSerializer.attribute("", "adj", ct_shapetype.adj.toString());
            if (ct_shapetype.path != null)
                xmlSerializer.attribute("", "path", ct_shapetype.path.toString());
            if (ct_shapetype.master != null)
                xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "master", ct_shapetype.master.toString());

            // Children come after all attributes, in the order appendMember added them, regardless
            // of their type.
            Iterator<OfficeElement> iterator = ct_shapetype.getMembers();
            while (iterator.hasNext()) {
                OfficeElement arg = iterator.next();
                // Each child gets itself as the element argument and its own tag name as name, the
                // same convention this method follows for element and name.
                arg.serialize(arg, xmlSerializer, arg.getTagName());
            }
            // Namespace and name must match the startTag above, or the serializer rejects the end
            // tag.
            xmlSerializer.endTag("urn:schemas-microsoft-com:vml", name);
            // Flushes again so the whole element, children included, reaches the stream before the
            // method returns.
            xmlSerializer.flush();
        } catch (Exception e) {
            // Every exception is logged to standard error with this class name and then rethrown
            // as an unchecked RuntimeException. This includes IOExceptions from the serializer, a
            // failed cast, and RuntimeExceptions thrown by a child's serialize, so a failure deep
            // in nested elements arrives wrapped once more at each enclosing level.
            System.err.println("CT_Shapetype");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
