/*
 * Holds one VML oval shape as public attribute fields plus an ordered list of child elements, and
 * writes it back out as XML through an XmlPull serializer. Children enter through appendMember,
 * which keeps them in arrival order and also caches the latest child of each recognised type in a
 * typed field for direct access. isValidateMember tells whether an element's class belongs to that
 * recognised set. serialize writes the start tag, then each non-null attribute in a fixed order,
 * then every child in list order by handing off to the child's own serialize, and finally closes
 * the tag. Instances are mutable and are not meant to be shared across threads.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Oval extends com.lanrobex.office.opc.OfficeElement {
    /**
     * Attribute fields from id through print are written with an empty namespace URI, so they
     * appear unprefixed on the element; a null field means the attribute is left out.
     */
    @Nullable
    public String id;
    @Nullable
    public String style;
    @Nullable
    public String href;
    @Nullable
    public String target;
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
    //--------------------- @office
    @Nullable
    public String spid;
    @Nullable
    public String oned;
    /**
     * Written with BigInteger.toString, so the value goes out in decimal; for example, 12 becomes
     * "12".
     */
    @Nullable
    public java.math.BigInteger regroupid;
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
     * Output uses Float.toString, so 0.5f is written as "0.5" and a whole value such as 50f as
     * "50.0".
     */
    @Nullable
    public Float hrpct;
    @Nullable
    public String ole;
    /**
     * Starts from StringFormatter.valueOf("left") rather than null, so serialize emits o:hralign
     * unless that call yields null or a caller sets the field to null to suppress it.
     */
    @Nullable
    public String hralign = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("left");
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
    public java.math.BigInteger dgmlayout;
    @Nullable
    public java.math.BigInteger dgmnodekind;
    @Nullable
    public java.math.BigInteger dgmlayoutmru;
    /**
     * Starts from a formatter value rather than null, like hralign, so o:insetmode is written
     * unless the field is cleared.
     */
    @Nullable
    public String insetmode = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("custom");
    /**
     * chromakey through insetpen come after the office-namespace fields in declaration order, but
     * they are written with an empty namespace, like the first group.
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
     * Also a Float, so a value of 75f is written as "75.0".
     */
    @Nullable
    public Float spt;
    /**
     * Starts from a formatter value rather than null, so o:connectortype is written unless the
     * field is cleared.
     */
    @Nullable
    public String connectortype = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("straight");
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
    public String preferrelative;
    @Nullable
    public String cliptowrap;
    @Nullable
    public String clip;
    @Nullable
    public String gfxdata;

    private static final long serialVersionUID = -1L;

    /**
     * These are typed shortcuts to children, and only appendMember fills them. Each holds the most
     * recently appended child of its type and stays null until one arrives. The children
     * themselves remain in members, and that list is what serialize writes.
     */
    public CT_AnchorLock ct_anchorLock;
    /**
     * The four border fields share one type and are told apart by the child's tag name when it is
     * appended.
     */
    public CT_Border ct_borderbottom;
    public CT_Border ct_borderleft;
    public CT_Border ct_borderright;
    public CT_Border ct_bordertop;
    public CT_ClientData ct_clientData;
    public CT_Rel ct_rel;
    public CT_Wrap ct_wrap;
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
    public com.lanrobex.office.opc.vml.office.CT_Extrusion ct_extrusion;
    public com.lanrobex.office.opc.vml.office.CT_Callout ct_callout;
    public com.lanrobex.office.opc.vml.office.CT_Lock ct_lock;
    public com.lanrobex.office.opc.vml.office.CT_ClipPath ct_clipPath;
    public com.lanrobex.office.opc.vml.office.CT_SignatureLine ct_signatureLine;

    public CT_Oval() {
    }

    /**
     * Holds children in append order. This list, not the typed fields, drives output, so assigning
     * a typed field directly has no effect on what serialize writes.
     */
    @Nonnull
    private List<com.lanrobex.office.opc.OfficeElement> members = new LinkedList<com.lanrobex.office.opc.OfficeElement>();

    /**
     * Returns a live iterator over the list. Appending while iterating makes the LinkedList
     * iterator fail on its next step, and removing through the iterator leaves the matching typed
     * field still pointing at the removed child.
     */
    public Iterator<com.lanrobex.office.opc.OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Every element is appended to the list, whatever its type; then the first matching branch
     * below caches it. A second child of the same type replaces the cached reference while both
     * stay in the list. An element that matches no branch, including null, is kept for output but
     * gets no field.
     */
    public void appendMember(com.lanrobex.office.opc.OfficeElement elem) {
        members.add(elem);
        if (CT_Path.class.isInstance(elem)) {
            ct_path = (CT_Path) elem;
        }
        else if (CT_Formulas.class.isInstance(elem)) {
            ct_formulas = (CT_Formulas) elem;
        }
        else if (CT_Handles.class.isInstance(elem)) {
            ct_handles = (CT_Handles) elem;
        }
        else if (CT_Fill.class.isInstance(elem)) {
            ct_fill = (CT_Fill) elem;
        }
        else if (CT_Stroke.class.isInstance(elem)) {
            ct_stroke = (CT_Stroke) elem;
        }
        else if (CT_Shadow.class.isInstance(elem)) {
            ct_shadow = (CT_Shadow) elem;
        }
        else if (CT_Textbox.class.isInstance(elem)) {
            ct_textbox = (CT_Textbox) elem;
        }
        else if (CT_TextPath.class.isInstance(elem)) {
            ct_textPath = (CT_TextPath) elem;
        }
        else if (CT_ImageData.class.isInstance(elem)) {
            ct_imageData = (CT_ImageData) elem;
        }
        else if (CT_Skew.class.isInstance(elem)) {
            ct_skew = (CT_Skew) elem;
        }
        else if (com.lanrobex.office.opc.vml.office.CT_Extrusion.class.isInstance(elem)) {
            ct_extrusion = (com.lanrobex.office.opc.vml.office.CT_Extrusion) elem;
        }
        else if (com.lanrobex.office.opc.vml.office.CT_Callout.class.isInstance(elem)) {
            ct_callout = (com.lanrobex.office.opc.vml.office.CT_Callout) elem;
        }
        else if (com.lanrobex.office.opc.vml.office.CT_Lock.class.isInstance(elem)) {
            ct_lock = (com.lanrobex.office.opc.vml.office.CT_Lock) elem;
        }
        else if (com.lanrobex.office.opc.vml.office.CT_ClipPath.class.isInstance(elem)) {
            ct_clipPath = (com.lanrobex.office.opc.vml.office.CT_ClipPath) elem;
        }
        else if (com.lanrobex.office.opc.vml.office.CT_SignatureLine.class.isInstance(elem)) {
            ct_signatureLine = (com.lanrobex.office.opc.vml.office.CT_SignatureLine) elem;
        }
        else if (CT_Wrap.class.isInstance(elem)) {
            ct_wrap = (CT_Wrap) elem;
        }
        else if (CT_AnchorLock.class.isInstance(elem)) {
            ct_anchorLock = (CT_AnchorLock) elem;
        }
        else if (CT_Border.class.isInstance(elem)) {
            // Borders are routed by exact, case-sensitive tag name. A CT_Border tagged
            // "borderleft" sets ct_borderleft, while a tag such as "BorderLeft" or any other name
            // matches none of the four and is only kept in the list.
            CT_Border e = (CT_Border) elem;
            if ((e.getTagName().compareTo("borderleft")) == 0)
                ct_borderleft = e;
            else if ((e.getTagName().compareTo("bordertop")) == 0)
                ct_bordertop = e;
            else if ((e.getTagName().compareTo("borderright")) == 0)
                ct_borderright = e;
            else if ((e.getTagName().compareTo("borderbottom")) == 0)
                ct_borderbottom = e;
        }
        else if (CT_ClientData.class.isInstance(elem)) {
            ct_clientData = (CT_ClientData) elem;
        }
        else if (CT_Rel.class.isInstance(elem)) {
            ct_rel = (CT_Rel) elem;
        }
    }

    /**
     * Returns true when the element's runtime class is, or extends, one of the child types
     * appendMember recognises. A CT_Border passes whatever its tag name, so it may still end up in
     * no border field. The getClass call means a null argument throws NullPointerException.
     */
    public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement elem) {
        final Class<? extends com.lanrobex.office.opc.OfficeElement> memberClass = elem.getClass();

        return CT_Path.class.isAssignableFrom(memberClass)
                || CT_Formulas.class.isAssignableFrom(memberClass)
                || CT_Handles.class.isAssignableFrom(memberClass)
                || CT_Fill.class.isAssignableFrom(memberClass)
                || CT_Stroke.class.isAssignableFrom(memberClass)
                || CT_Shadow.class.isAssignableFrom(memberClass)
                || CT_Textbox.class.isAssignableFrom(memberClass)
                || CT_TextPath.class.isAssignableFrom(memberClass)
                || CT_ImageData.class.isAssignableFrom(memberClass)
                || CT_Skew.class.isAssignableFrom(memberClass)
                || com.lanrobex.office.opc.vml.office.CT_Extrusion.class.isAssignableFrom(memberClass)
                || com.lanrobex.office.opc.vml.office.CT_Callout.class.isAssignableFrom(memberClass)
                || com.lanrobex.office.opc.vml.office.CT_Lock.class.isAssignableFrom(memberClass)
                || com.lanrobex.office.opc.vml.office.CT_ClipPath.class.isAssignableFrom(memberClass)
                || com.lanrobex.office.opc.vml.office.CT_SignatureLine.class.isAssignableFrom(memberClass)
                || CT_Wrap.class.isAssignableFrom(memberClass)
                || CT_AnchorLock.class.isAssignableFrom(memberClass)
                || CT_Border.class.isAssignableFrom(memberClass)
                || CT_Border.class.isAssignableFrom(memberClass)
                || CT_Border.class.isAssignableFrom(memberClass)
                || CT_Border.class.isAssignableFrom(memberClass)
                || CT_ClientData.class.isAssignableFrom(memberClass)
                || CT_Rel.class.isAssignableFrom(memberClass);
    }

    @Override
    public void serialize(com.lanrobex.office.opc.OfficeElement elem, XmlSerializer s, String tagName) {
        try {
            CT_Oval oval = (CT_Oval) elem;
            s.startTag("urn:schemas-microsoft-com:vml", tagName);
            if (oval.id != null) s.attribute("", "id", oval.id.toString());
            if (oval.style != null) s.attribute("", "style", oval.style.toString());
            if (oval.href != null) s.attribute("", "href", oval.href.toString());
            if (oval.target != null) s.attribute("", "target", oval.target.toString());
            if (oval.class2 != null) s.attribute("", "class2", oval.class2.toString());
            if (oval.title != null) s.attribute("", "title", oval.title.toString());
            if (oval.alt != null) s.attribute("", "alt", oval.alt.toString());
            if (oval.coordsize != null) s.attribute("", "coordsize", oval.coordsize.toString());
            if (oval.coordorigin != null) s.attribute("", "coordorigin", oval.coordorigin.toString());
            if (oval.wrapcoords != null) s.attribute("", "wrapcoords", oval.wrapcoords.toString());
            if (oval.print != null) s.attribute("", "print", oval.print.toString());
            // From spid on, attributes carry the office namespace URI, so the serializer must map
            // a prefix for that namespace on output.
            if (oval.spid != null) s.attribute("urn:schemas-microsoft-com:office:office", "spid", oval.spid.toString());
            if (oval.oned != null) s.attribute("urn:schemas-microsoft-com:office:office", "oned", oval.oned.toString());
            if (oval.regroupid != null) s.attribute("urn:schemas-microsoft-com:office:office", "regroupid", oval.regroupid.toString());
            if (oval.doubleclicknotify != null) s.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", oval.doubleclicknotify.toString());
            if (oval.button != null) s.attribute("urn:schemas-microsoft-com:office:office", "button", oval.button.toString());
            if (oval.userhidden != null) s.attribute("urn:schemas-microsoft-com:office:office", "userhidden", oval.userhidden.toString());
            if (oval.bullet != null) s.attribute("urn:schemas-microsoft-com:office:office", "bullet", oval.bullet.toString());
            if (oval.hr != null) s.attribute("urn:schemas-microsoft-com:office:office", "hr", oval.hr.toString());
            if (oval.hrstd != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrstd", oval.hrstd.toString());
            if (oval.hrnoshade != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", oval.hrnoshade.toString());
            if (oval.hrpct != null) s.attribute("urn:schemas-microsoft-com:office:office", "hrpct", oval.hrpct.toString());
            if (oval.hralign != null) s.attribute("urn:schemas-microsoft-com:office:office", "hralign", oval.hralign.toString());
            if (oval.allowincell != null) s.attribute("urn:schemas-microsoft-com:office:office", "allowincell", oval.allowincell.toString());
            if (oval.allowoverlap != null) s.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", oval.allowoverlap.toString());
            if (oval.userdrawn != null) s.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", oval.userdrawn.toString());
            if (oval.bordertopcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", oval.bordertopcolor.toString());
            if (oval.borderleftcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", oval.borderleftcolor.toString());
            if (oval.borderbottomcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", oval.borderbottomcolor.toString());
            if (oval.borderrightcolor != null) s.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", oval.borderrightcolor.toString());
            if (oval.dgmlayout != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", oval.dgmlayout.toString());
            if (oval.dgmnodekind != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", oval.dgmnodekind.toString());
            if (oval.dgmlayoutmru != null) s.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", oval.dgmlayoutmru.toString());
            if (oval.insetmode != null) s.attribute("urn:schemas-microsoft-com:office:office", "insetmode", oval.insetmode.toString());
            if (oval.chromakey != null) s.attribute("", "chromakey", oval.chromakey.toString());
            if (oval.filled != null) s.attribute("", "filled", oval.filled.toString());
            if (oval.fillcolor != null) s.attribute("", "fillcolor", oval.fillcolor.toString());
            if (oval.opacity != null) s.attribute("", "opacity", oval.opacity.toString());
            if (oval.stroked != null) s.attribute("", "stroked", oval.stroked.toString());
            if (oval.strokecolor != null) s.attribute("", "strokecolor", oval.strokecolor.toString());
            if (oval.strokeweight != null) s.attribute("", "strokeweight", oval.strokeweight.toString());
            if (oval.insetpen != null) s.attribute("", "insetpen", oval.insetpen.toString());
            if (oval.spt != null) s.attribute("urn:schemas-microsoft-com:office:office", "spt", oval.spt.toString());
            if (oval.connectortype != null) s.attribute("urn:schemas-microsoft-com:office:office", "connectortype", oval.connectortype.toString());
            if (oval.bwmode != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwmode", oval.bwmode.toString());
            if (oval.bwpure != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwpure", oval.bwpure.toString());
            if (oval.bwnormal != null) s.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", oval.bwnormal.toString());
            if (oval.forcedash != null) s.attribute("urn:schemas-microsoft-com:office:office", "forcedash", oval.forcedash.toString());
            if (oval.oleicon != null) s.attribute("urn:schemas-microsoft-com:office:office", "oleicon", oval.oleicon.toString());
            // ole is written here, after oleicon, rather than where its field is declared, so the
            // output attribute order differs from the field order.
            if (oval.ole != null) s.attribute("urn:schemas-microsoft-com:office:office", "ole", oval.ole.toString());
            if (oval.preferrelative != null) s.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", oval.preferrelative.toString());
            if (oval.cliptowrap != null) s.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", oval.cliptowrap.toString());
            if (oval.clip != null) s.attribute("urn:schemas-microsoft-com:office:office", "clip", oval.clip.toString());


            // Children are written after all attributes because XmlSerializer accepts attributes
            // only before any content of the open tag. Each child serializes itself under its own
            // tag name, in the order appendMember received it.
            for (Iterator<com.lanrobex.office.opc.OfficeElement> it = oval.getMembers(); it.hasNext(); ) {
                com.lanrobex.office.opc.OfficeElement e = it.next();
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("urn:schemas-microsoft-com:vml", tagName);
        } catch (Exception e) {
            // Any failure, whether from the cast, the serializer or a child such as CT_Path's
            // rethrown RuntimeException, is printed to standard error and not rethrown. The caller
            // therefore returns normally even when later children and the end tag were never
            // written.
            System.err.println("CT_Oval");
            System.err.println(e);
        }
    }
}
