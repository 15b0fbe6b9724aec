/*
 * Models one VML rectangle shape element and writes it back out as XML. Its string, number and
 * big-integer fields hold the shape's attributes. Its child elements are kept in insertion order
 * in a private list, and appendMember also stores each recognised child in a matching public field
 * for direct access. serialize writes a start tag in the VML namespace and then each non-null
 * attribute in a fixed order, split between no namespace and the Office namespace. It then has
 * every child serialize itself in list order, and closes the tag. Instances carry mutable state
 * and are marked not thread-safe.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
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

@NotThreadSafe
public class CT_Rect extends OfficeElement {
	private static final long serialVersionUID = -1L;
    /**
     * Typed shortcuts to children that appendMember recognised. Assigning one of these fields
     * directly does not add that child to the members list, and serialize writes only from that
     * list, so such a child is not written.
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
     * The four border fields share one type and are told apart only by the child's tag name inside
     * appendMember.
     */
    public CT_Border ct_borderleft;
    public CT_Border ct_bordertop;
    public CT_Border ct_borderright;
    public CT_Border ct_borderbottom;
    public CT_ClientData ct_clientData;
    public CT_Rel ct_rel;
    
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
    /** The shape's binary drawing data (o:gfxdata), kept as read. */
    public String gfxdata;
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
     * Written through Float.toString, so a value of 75 appears in the output as "75.0".
     */
    @Nullable
    public Float hrpct;
    /**
     * This field, insetmode and connectortype start from ITypeFormatter.StringFormatter.valueOf
     * rather than null. If that yields a non-null value, serialize writes the attribute even when
     * it was never read from input, unless a caller sets the field to null.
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
    /**
     * BigInteger fields are written with toString in plain decimal, so they keep values beyond the
     * long range.
     */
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
    
    /**
     * Written in the Office namespace through Float.toString, so 202 becomes "202.0".
     */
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
    
    /**
     * Holds every appended child in arrival order, including duplicates and types that match no
     * shortcut field. This order is the order in which serialize writes the children.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Rect() {
	}
	
	/**
	 * Returns a live LinkedList iterator. Its remove drops a child from the output, but any
	 * shortcut field that points to that child keeps pointing to it.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * The element is added to the list before any type check, so every element is kept and
	 * written, whatever its type. The first isInstance test that matches decides which field is
	 * set, so a class that extends two of these types fills only the earlier one. A second child
	 * of the same type replaces the field but stays in the list, so both are written. A null
	 * element is stored, matches no test, and makes serialize fail when it reaches it.
	 */
	public void appendMember(OfficeElement element){
		members.add(element);
		if(CT_Path.class.isInstance(element)){
			this.ct_path = (CT_Path) element;
		} else if(CT_Formulas.class.isInstance(element)) {
			this.ct_formulas = (CT_Formulas) element;
		} else if(CT_Handles.class.isInstance(element)) {
			this.ct_handles = (CT_Handles) element;
		} else if(CT_Fill.class.isInstance(element)) {
			this.ct_fill = (CT_Fill) element;
		} else if(CT_Stroke.class.isInstance(element)) {
			this.ct_stroke = (CT_Stroke) element;
		} else if(CT_Shadow.class.isInstance(element)) {
			this.ct_shadow = (CT_Shadow) element;
		} else if(CT_Textbox.class.isInstance(element)) {
			this.ct_textbox = (CT_Textbox) element;
		} else  if(CT_TextPath.class.isInstance(element)) {
			this.ct_textPath = (CT_TextPath) element;
		} else if(CT_ImageData.class.isInstance(element)) {
			this.ct_imageData = (CT_ImageData) element;
		} else if(CT_Skew.class.isInstance(element)) {
			this.ct_skew = (CT_Skew) element;
		} else  if(CT_Extrusion.class.isInstance(element)) {
			this.ct_extrusion = (CT_Extrusion) element;
		} else if(CT_Callout.class.isInstance(element)) {
			this.ct_callout = (CT_Callout) element;
		} else if(CT_Lock.class.isInstance(element)) {
			this.ct_lock = (CT_Lock) element;
		} else  if(CT_ClipPath.class.isInstance(element)) {
			this.ct_clipPath = (CT_ClipPath) element;
		} else if(CT_SignatureLine.class.isInstance(element)) {
			this.ct_signatureLine = (CT_SignatureLine) element;
		} else if(CT_Wrap.class.isInstance(element)) {
			this.ct_wrap = (CT_Wrap) element;
		} else if(CT_AnchorLock.class.isInstance(element)) {
			this.ct_anchorLock = (CT_AnchorLock) element;
		} else if(CT_Border.class.isInstance(element)) {
			// A border whose tag name is none of the four expected names is kept in the list but
			// stored in no field. For example, a child tagged "borderleft" sets ct_borderleft,
			// while one tagged "border" sets nothing.
			CT_Border border = (CT_Border) element;
			if (border.getTagName().compareTo("borderleft") == 0) {
				this.ct_borderleft = border;
			} else if (border.getTagName().compareTo("bordertop") == 0) {
				this.ct_bordertop = border;
			} else if (border.getTagName().compareTo("borderright") == 0) {
				this.ct_borderright = border;
			} else if (border.getTagName().compareTo("borderbottom") == 0) {
				this.ct_borderbottom = border;
			}
		} else if(CT_ClientData.class.isInstance(element)) {
			this.ct_clientData = (CT_ClientData) element;
		} else if(CT_Rel.class.isInstance(element)) {
			this.ct_rel = (CT_Rel) element;
		}
	}
	
	
	/**
	 * Returns true when the element's runtime class is one of the child types appendMember
	 * recognises, or a subclass of one. appendMember does not call this check, so a caller that
	 * wants to filter children must call it first. A null element causes a NullPointerException at
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement element){
		Class<? extends OfficeElement> clazz = element.getClass();
		return CT_Path.class.isAssignableFrom(clazz)
		|| CT_Formulas.class.isAssignableFrom(clazz)
		|| CT_Handles.class.isAssignableFrom(clazz)
		|| CT_Fill.class.isAssignableFrom(clazz)
		|| CT_Stroke.class.isAssignableFrom(clazz)
		|| CT_Shadow.class.isAssignableFrom(clazz)
		|| CT_Textbox.class.isAssignableFrom(clazz) 
		|| CT_TextPath.class.isAssignableFrom(clazz)
		|| CT_ImageData.class.isAssignableFrom(clazz)
		|| CT_Skew.class.isAssignableFrom(clazz)
		|| CT_Extrusion.class.isAssignableFrom(clazz)
		|| CT_Callout.class.isAssignableFrom(clazz)
		|| CT_Lock.class.isAssignableFrom(clazz)
		|| CT_ClipPath.class.isAssignableFrom(clazz)
		|| CT_SignatureLine.class.isAssignableFrom(clazz)
		|| CT_Wrap.class.isAssignableFrom(clazz)
		|| CT_AnchorLock.class.isAssignableFrom(clazz)
		|| CT_Border.class.isAssignableFrom(clazz)
		|| CT_Border.class.isAssignableFrom(clazz)
		|| CT_Border.class.isAssignableFrom(clazz)
		|| CT_Border.class.isAssignableFrom(clazz)
		|| CT_ClientData.class.isAssignableFrom(clazz)
		|| CT_Rel.class.isAssignableFrom(clazz);
	}
	
	/**
	 * Reads every value from node, which is cast to CT_Rect, and not from this. A node of any
	 * other type throws ClassCastException, which is handled by the catch block below.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer xs, String tag){
        try{
		    CT_Rect temp = (CT_Rect)node;
		    // The element is opened in the VML namespace under the caller's tag. All attribute
		    // calls must come before any child is written, because XmlSerializer accepts
		    // attributes only directly after startTag.
		    xs.startTag("urn:schemas-microsoft-com:vml", tag);
            // Core VML attributes such as id and style use an empty namespace string, so they are
            // written without a prefix. Fill and stroke attributes further down are handled the
            // same way.
            if (temp.id != null) xs.attribute("", "id", temp.id.toString());
            if (temp.style != null) xs.attribute("", "style", temp.style.toString());
            if (temp.href != null) xs.attribute("", "href", temp.href.toString());
            if (temp.target != null) xs.attribute("", "target", temp.target.toString());
            if (temp.class2 != null) xs.attribute("", "class2", temp.class2.toString());
            if (temp.title != null) xs.attribute("", "title", temp.title.toString());
            if (temp.alt != null) xs.attribute("", "alt", temp.alt.toString());
            if (temp.coordsize != null) xs.attribute("", "coordsize", temp.coordsize.toString());
            if (temp.coordorigin != null) xs.attribute("", "coordorigin", temp.coordorigin.toString());
            if (temp.wrapcoords != null) xs.attribute("", "wrapcoords", temp.wrapcoords.toString());
            if (temp.print != null) xs.attribute("", "print", temp.print.toString());
            // From here on, most attributes are written in the Office namespace. The serializer
            // chooses or declares its prefix. Each null field is skipped, so the output holds only
            // the attributes that are set.
            if (temp.spid != null) xs.attribute("urn:schemas-microsoft-com:office:office", "spid", temp.spid.toString());
            if (temp.oned != null) xs.attribute("urn:schemas-microsoft-com:office:office", "oned", temp.oned.toString());
            if (temp.regroupid != null) xs.attribute("urn:schemas-microsoft-com:office:office", "regroupid", temp.regroupid.toString());
            if (temp.doubleclicknotify != null) xs.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", temp.doubleclicknotify.toString());
            if (temp.button != null) xs.attribute("urn:schemas-microsoft-com:office:office", "button", temp.button.toString());
            if (temp.userhidden != null) xs.attribute("urn:schemas-microsoft-com:office:office", "userhidden", temp.userhidden.toString());
            if (temp.bullet != null) xs.attribute("urn:schemas-microsoft-com:office:office", "bullet", temp.bullet.toString());
            if (temp.hr != null) xs.attribute("urn:schemas-microsoft-com:office:office", "hr", temp.hr.toString());
            if (temp.hrstd != null) xs.attribute("urn:schemas-microsoft-com:office:office", "hrstd", temp.hrstd.toString());
            if (temp.hrnoshade != null) xs.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", temp.hrnoshade.toString());
            if (temp.hrpct != null) xs.attribute("urn:schemas-microsoft-com:office:office", "hrpct", temp.hrpct.toString());
            if (temp.hralign != null) xs.attribute("urn:schemas-microsoft-com:office:office", "hralign", temp.hralign.toString());
            if (temp.allowincell != null) xs.attribute("urn:schemas-microsoft-com:office:office", "allowincell", temp.allowincell.toString());
            if (temp.allowoverlap != null) xs.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", temp.allowoverlap.toString());
            if (temp.userdrawn != null) xs.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", temp.userdrawn.toString());
            if (temp.bordertopcolor != null) xs.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", temp.bordertopcolor.toString());
            if (temp.borderleftcolor != null) xs.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", temp.borderleftcolor.toString());
            if (temp.borderbottomcolor != null) xs.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", temp.borderbottomcolor.toString());
            if (temp.borderrightcolor != null) xs.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", temp.borderrightcolor.toString());
            if (temp.dgmlayout != null) xs.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", temp.dgmlayout.toString());
            if (temp.dgmnodekind != null) xs.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", temp.dgmnodekind.toString());
            if (temp.dgmlayoutmru != null) xs.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", temp.dgmlayoutmru.toString());
            if (temp.insetmode != null) xs.attribute("urn:schemas-microsoft-com:office:office", "insetmode", temp.insetmode.toString());
            // These fill and stroke attributes return to the empty namespace, even though they
            // come after the Office-namespace group in the write order.
            if (temp.chromakey != null) xs.attribute("", "chromakey", temp.chromakey.toString());
            if (temp.filled != null) xs.attribute("", "filled", temp.filled.toString());
            if (temp.fillcolor != null) xs.attribute("", "fillcolor", temp.fillcolor.toString());
            if (temp.opacity != null) xs.attribute("", "opacity", temp.opacity.toString());
            if (temp.stroked != null) xs.attribute("", "stroked", temp.stroked.toString());
            if (temp.strokecolor != null) xs.attribute("", "strokecolor", temp.strokecolor.toString());
            if (temp.strokeweight != null) xs.attribute("", "strokeweight", temp.strokeweight.toString());
            if (temp.insetpen != null) xs.attribute("", "insetpen", temp.insetpen.toString());
            // The Office-namespace group resumes for shape type, connector, black-and-white and
            // OLE attributes.
            if (temp.spt != null) xs.attribute("urn:schemas-microsoft-com:office:office", "spt", temp.spt.toString());
            if (temp.connectortype != null) xs.attribute("urn:schemas-microsoft-com:office:office", "connectortype", temp.connectortype.toString());
            if (temp.bwmode != null) xs.attribute("urn:schemas-microsoft-com:office:office", "bwmode", temp.bwmode.toString());
            if (temp.bwpure != null) xs.attribute("urn:schemas-microsoft-com:office:office", "bwpure", temp.bwpure.toString());
            if (temp.bwnormal != null) xs.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", temp.bwnormal.toString());
            if (temp.forcedash != null) xs.attribute("urn:schemas-microsoft-com:office:office", "forcedash", temp.forcedash.toString());
            if (temp.oleicon != null) xs.attribute("urn:schemas-microsoft-com:office:office", "oleicon", temp.oleicon.toString());
            if (temp.ole != null) xs.attribute("urn:schemas-microsoft-com:office:office", "ole", temp.ole.toString());
            if (temp.preferrelative != null) xs.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", temp.preferrelative.toString());
            if (temp.cliptowrap != null) xs.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", temp.cliptowrap.toString());
            if (temp.clip != null) xs.attribute("urn:schemas-microsoft-com:office:office", "clip", temp.clip.toString());
            
            // Each child writes itself, passing itself as both receiver and node, and uses its own
            // tag name, so nested elements keep the names they were read with.
            for (Iterator<OfficeElement> iter = temp.getMembers(); iter.hasNext();) {
				OfficeElement oe  = iter.next();
				oe.serialize(oe, xs, oe.getTagName());
			}
            // Closes the tag with the same namespace and name as the start tag, and only after all
            // children, so that the XML nests correctly.
            xs.endTag("urn:schemas-microsoft-com:vml", tag);
        } catch(Exception e) {
        	// Any exception, including an IOException from the serializer or a failing child, is
        	// printed to standard error and not rethrown. The caller gets no signal, and the
        	// writer may be left holding an element that was only partly written.
        	System.err.println("CT_Rect");
        	System.err.println(e);
        }
	}
}
