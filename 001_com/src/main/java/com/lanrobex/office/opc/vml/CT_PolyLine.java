/*
 * Holds one VML polyline element as a flat set of attribute fields plus an ordered list of child
 * elements, and writes it back out as XML. A reader fills the fields directly and passes each
 * child to appendMember, which stores it in the list and also points the matching typed shortcut
 * field at it. serialize then opens the element in the VML namespace, writes each non-null
 * attribute field, replays the children in the order they were appended, and closes the tag.
 * Instances carry mutable public state and are marked not thread-safe, so one thread should build
 * and write each element.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Ink;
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
 * Polyline
 */
@NotThreadSafe
public class CT_PolyLine extends OfficeElement {

    private static final long serialVersionUID = -1L;

    /**
     * Attribute fields are null when absent. serialize writes each non-null one through toString,
     * so numeric ones such as regroupid, hrpct and spt come out as Java decimal text; a Float
     * hrpct of 50 is written as "50.0".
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
     * Written out under the attribute name class2, exactly as spelled here.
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
    /**
     * From spid through insetmode, and again from spt through clip, serialize places the attribute
     * in the office namespace. The other attributes are written with an empty namespace string,
     * that is, with no namespace.
     */
    @Nullable
    public String spid;
    @Nullable
    public String oned;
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
    @Nullable
    public Float hrpct;
    /**
     * Unlike most fields, hralign, insetmode and connectortype start from a formatter value rather
     * than null. serialize's non-null check treats them like any other field, so a caller must set
     * one to null to leave that attribute out.
     */
    @Nullable
    public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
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
    @Nullable
    public BigInteger dgmlayout;
    @Nullable
    public BigInteger dgmnodekind;
    @Nullable
    public BigInteger dgmlayoutmru;
    @Nullable
    public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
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
    @Nullable
    public Float spt;
    @Nullable
    public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");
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
    @Nullable
    public String gfxdata;
    @Nullable
    public String points;

    /**
     * Shortcuts to the last appended child of each kind. Only appendMember sets them, and
     * serialize never reads them; it walks the members list. Assigning a shortcut directly
     * therefore changes nothing in the written XML.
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
     * The four border shortcuts share one child type and are told apart by the child's tag name in
     * appendMember.
     */
    public CT_Border ct_borderleft;
    public CT_Border ct_bordertop;
    public CT_Border ct_borderright;
    public CT_Border ct_borderbottom;
    public CT_ClientData ct_clientData;
    public CT_Rel ct_rel;
    public CT_Ink ct_ink;

    /**
     * Every appended child in arrival order, duplicates and unrecognised types included; this
     * order is the order serialize writes them in. It is created once in the constructor and never
     * replaced.
     */
    @Nonnull
    private List<OfficeElement> members;

    /**
     * The list starts empty, so a fresh element serializes as an empty tag carrying only its
     * non-null attributes.
     */
    public CT_PolyLine() {
        super();
        members = new LinkedList<OfficeElement>();

    }

    /**
     * Returns an iterator over the live list, not a copy. Appending while iterating makes the
     * LinkedList iterator throw ConcurrentModificationException. Removing through the iterator
     * takes the child out of the output but leaves any shortcut field still pointing at it.
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Always appends, then updates at most one shortcut. For example, appending two CT_Fill
     * children leaves both in members, both get serialized, and ct_fill points at the second. A
     * child of a type not tested below is kept in the list and written out, but gets no shortcut.
     * No validity check is made here.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
        // Tests run top to bottom and the first match wins, so each child sets one shortcut at
        // most.
        if (CT_Path.class.isInstance(member)) {
            ct_path = (CT_Path) member;
        } else if (CT_Formulas.class.isInstance(member)) {
            ct_formulas = (CT_Formulas) member;
        } else if (CT_Handles.class.isInstance(member)) {
            ct_handles = (CT_Handles) member;
        } else if (CT_Fill.class.isInstance(member)) {
            ct_fill = (CT_Fill) member;
        } else if (CT_Stroke.class.isInstance(member)) {
            ct_stroke = (CT_Stroke) member;
        } else if (CT_Shadow.class.isInstance(member)) {
            ct_shadow = (CT_Shadow) member;
        } else if (CT_Textbox.class.isInstance(member)) {
            ct_textbox = (CT_Textbox) member;
        } else if (CT_TextPath.class.isInstance(member)) {
            ct_textPath = (CT_TextPath) member;
        } else if (CT_ImageData.class.isInstance(member)) {
            ct_imageData = (CT_ImageData) member;
        } else if (CT_Skew.class.isInstance(member)) {
            ct_skew = (CT_Skew) member;
        } else if (CT_Extrusion.class.isInstance(member)) {
            ct_extrusion = (CT_Extrusion) member;
        } else if (CT_Callout.class.isInstance(member)) {
            ct_callout = (CT_Callout) member;
        } else if (CT_Lock.class.isInstance(member)) {
            ct_lock = (CT_Lock) member;
        } else if (CT_ClipPath.class.isInstance(member)) {
            ct_clipPath = (CT_ClipPath) member;
        } else if (CT_SignatureLine.class.isInstance(member)) {
            ct_signatureLine = (CT_SignatureLine) member;
        } else if (CT_Wrap.class.isInstance(member)) {
            ct_wrap = (CT_Wrap) member;
        } else if (CT_AnchorLock.class.isInstance(member)) {
            ct_anchorLock = (CT_AnchorLock) member;
        } else if (CT_Border.class.isInstance(member)) {
            // The tag name must equal one of the four names exactly and is compared
            // case-sensitively. A border with any other tag name stays only in members.
            CT_Border border = (CT_Border) member;
            if (border.getTagName().compareTo("borderleft") == 0) {
                ct_borderleft = border;
            } else if (border.getTagName().compareTo("bordertop") == 0) {
                ct_bordertop = border;
            } else if (border.getTagName().compareTo("borderright") == 0) {
                ct_borderright = border;
            } else if (border.getTagName().compareTo("borderbottom") == 0) {
                ct_borderbottom = border;
            }
        } else if (CT_ClientData.class.isInstance(member)) {
            ct_clientData = (CT_ClientData) member;
        } else if (CT_Rel.class.isInstance(member)) {
            ct_rel = (CT_Rel) member;
        } else if (CT_Ink.class.isInstance(member)) {
            ct_ink = (CT_Ink) member;
        }

    }

    /**
     * Returns true when the child is an instance of any type that appendMember can file into a
     * shortcut. appendMember does not call this, so a caller who wants to reject other children
     * must check first. Any CT_Border passes, whatever its tag name, even though appendMember only
     * files the four border names.
     */
    public boolean isValidateMember(OfficeElement member) {
        if (CT_Path.class.isInstance(member)
                || CT_Formulas.class.isInstance(member)
                || CT_Handles.class.isInstance(member)
                || CT_Fill.class.isInstance(member)
                || CT_Stroke.class.isInstance(member)
                || CT_Shadow.class.isInstance(member)
                || CT_Textbox.class.isInstance(member)
                || CT_TextPath.class.isInstance(member)
                || CT_ImageData.class.isInstance(member)
                || CT_Skew.class.isInstance(member)
                || CT_Extrusion.class.isInstance(member)
                || CT_Callout.class.isInstance(member)
                || CT_Lock.class.isInstance(member)
                || CT_ClipPath.class.isInstance(member)
                || CT_SignatureLine.class.isInstance(member)
                || CT_Wrap.class.isInstance(member)
                || CT_AnchorLock.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_Border.class.isInstance(member)
                || CT_ClientData.class.isInstance(member)
                || CT_Rel.class.isInstance(member)
                || CT_Ink.class.isInstance(member)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the fields of e, cast to CT_PolyLine, not those of this. nodeName supplies the local
     * name for both the start and end tag.
     */
    @Override
    public void serialize(OfficeElement e, XmlSerializer serializer,
            java.lang.String nodeName) {
        try {
            // Every attribute below is written only when its field is set; most have no default,
            // so an unset one is left out.
            CT_PolyLine ele = (CT_PolyLine) e;
            // The start tag must come first: XmlPull attributes attach to the most recently opened
            // tag.
            serializer.startTag("urn:schemas-microsoft-com:vml", nodeName);
            // attributes
            if (ele.id != null) serializer.attribute("", "id", ele.id.toString());
            if (ele.style != null) serializer.attribute("", "style", ele.style.toString());
            if (ele.href != null) serializer.attribute("", "href", ele.href.toString());
            if (ele.target != null) serializer.attribute("", "target", ele.target.toString());
            if (ele.class2 != null) serializer.attribute("", "class2", ele.class2.toString());
            if (ele.title != null) serializer.attribute("", "title", ele.title.toString());
            if (ele.alt != null) serializer.attribute("", "alt", ele.alt.toString());
            if (ele.coordsize != null) serializer.attribute("", "coordsize", ele.coordsize.toString());
            if (ele.coordorigin != null) serializer.attribute("", "coordorigin", ele.coordorigin.toString());
            if (ele.wrapcoords != null) serializer.attribute("", "wrapcoords", ele.wrapcoords.toString());
            if (ele.print != null) serializer.attribute("", "print", ele.print.toString());
            if (ele.spid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "spid", ele.spid.toString());
            if (ele.oned != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "oned", ele.oned.toString());
            if (ele.regroupid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "regroupid", ele.regroupid.toString());
            if (ele.doubleclicknotify != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "doubleclicknotify", ele.doubleclicknotify.toString());
            if (ele.button != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "button", ele.button.toString());
            if (ele.userhidden != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "userhidden", ele.userhidden.toString());
            if (ele.bullet != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "bullet", ele.bullet.toString());
            if (ele.hr != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "hr", ele.hr.toString());
            if (ele.hrstd != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "hrstd", ele.hrstd.toString());
            if (ele.hrnoshade != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "hrnoshade", ele.hrnoshade.toString());
            if (ele.hrpct != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "hrpct", ele.hrpct.toString());
            if (ele.hralign != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "hralign", ele.hralign.toString());
            if (ele.allowincell != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "allowincell", ele.allowincell.toString());
            if (ele.allowoverlap != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "allowoverlap", ele.allowoverlap.toString());
            if (ele.userdrawn != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "userdrawn", ele.userdrawn.toString());
            if (ele.bordertopcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "bordertopcolor", ele.bordertopcolor.toString());
            if (ele.borderleftcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "borderleftcolor", ele.borderleftcolor.toString());
            if (ele.borderbottomcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "borderbottomcolor", ele.borderbottomcolor.toString());
            if (ele.borderrightcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "borderrightcolor", ele.borderrightcolor.toString());
            if (ele.dgmlayout != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "dgmlayout", ele.dgmlayout.toString());
            if (ele.dgmnodekind != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "dgmnodekind", ele.dgmnodekind.toString());
            if (ele.dgmlayoutmru != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "dgmlayoutmru", ele.dgmlayoutmru.toString());
            if (ele.insetmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "insetmode", ele.insetmode.toString());
            if (ele.chromakey != null) serializer.attribute("", "chromakey", ele.chromakey.toString());
            if (ele.filled != null) serializer.attribute("", "filled", ele.filled.toString());
            if (ele.fillcolor != null) serializer.attribute("", "fillcolor", ele.fillcolor.toString());
            if (ele.opacity != null) serializer.attribute("", "opacity", ele.opacity.toString());
            if (ele.stroked != null) serializer.attribute("", "stroked", ele.stroked.toString());
            if (ele.strokecolor != null) serializer.attribute("", "strokecolor", ele.strokecolor.toString());
            if (ele.strokeweight != null) serializer.attribute("", "strokeweight", ele.strokeweight.toString());
            if (ele.insetpen != null) serializer.attribute("", "insetpen", ele.insetpen.toString());
            if (ele.spt != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "spt", ele.spt.toString());
            if (ele.connectortype != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "connectortype", ele.connectortype.toString());
            if (ele.bwmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "bwmode", ele.bwmode.toString());
            if (ele.bwpure != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "bwpure", ele.bwpure.toString());
            if (ele.bwnormal != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "bwnormal", ele.bwnormal.toString());
            if (ele.forcedash != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "forcedash", ele.forcedash.toString());
            if (ele.oleicon != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "oleicon", ele.oleicon.toString());
            if (ele.ole != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "ole", ele.ole.toString());
            if (ele.preferrelative != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "preferrelative", ele.preferrelative.toString());
            if (ele.cliptowrap != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "cliptowrap", ele.cliptowrap.toString());
            if (ele.clip != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
                    "clip", ele.clip.toString());
            // points is the last attribute written. After this point no attribute may be added,
            // because the children below count as element content.
            if (ele.points != null) serializer.attribute("", "points", ele.points.toString());
            // children
            Iterator<OfficeElement> it = ele.getMembers();
            while (it.hasNext()) {
                OfficeElement ch = it.next();
                ch.serialize(ch, serializer, ch.getTagName());
            }
            // The namespace and name must match the startTag call above for the serializer to
            // close the right element.
            serializer.endTag("urn:schemas-microsoft-com:vml", nodeName);
        } catch (Exception ex) {
            // Any exception, including a ClassCastException from the cast or an error raised by a
            // child, is printed to standard error under this class name and is not passed to the
            // caller. The serializer may then hold a partly written element.
            System.err.println("CT_PolyLine");
            System.err.println(ex);
        }
    }
}
