/*
 * Models one VML arc element as public attribute fields plus an ordered list of child elements,
 * and writes it back out through an XmlPull serializer. Children arrive through appendMember,
 * which adds each one to the list and also points the matching typed field at it, so callers can
 * read a child directly or walk all children in order. serialize writes the start tag, then every
 * non-null attribute in a fixed order, each either unqualified or in the office namespace. It then
 * has each child write itself through that child's own serialize, and finally writes the end tag.
 * Instances hold mutable public state with no locking, so one thread at a time must own an
 * instance.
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
public class CT_Arc extends OfficeElement {
	private static final long serialVersionUID = -1L;
	
	@Nullable
	public String id; //attribute optional
	@Nullable
	public String style; //attribute optional
	@Nullable
	public String href; //attribute optional
	@Nullable
	public String target; //attribute optional
	@Nullable
	public String class2; //attribute optional
	@Nullable
	public String title; //attribute optional
	@Nullable
	public String alt; //attribute optional
	/** The shape's binary drawing data (o:gfxdata), kept as read. */
	public String gfxdata;
	@Nullable
	public String coordsize; //attribute optional
	@Nullable
	public String coordorigin; //attribute optional
	@Nullable
	public String wrapcoords; //attribute optional
	@Nullable
	public String print; //attribute optional
	@Nullable
	public String spid; //attribute optional
	@Nullable
	public String oned; //attribute optional
	@Nullable
	public BigInteger regroupid; //attribute optional
	@Nullable
	public String doubleclicknotify; //attribute optional
	@Nullable
	public String button; //attribute optional
	@Nullable
	public String userhidden; //attribute optional
	@Nullable
	public String bullet; //attribute optional
	@Nullable
	public String hr; //attribute optional
	@Nullable
	public String hrstd; //attribute optional
	@Nullable
	public String hrnoshade; //attribute optional
	@Nullable
	public Float hrpct; //attribute optional
	/**
	 * Unlike most attributes, this starts from a formatter value rather than null. Unless that
	 * value is null, serialize writes hralign even on a shape where it was never set, and setting
	 * the field to null is the way to leave it out. insetmode and connectortype below follow the
	 * same rule.
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left"); //attribute optional
	@Nullable
	public String allowincell; //attribute optional
	@Nullable
	public String allowoverlap; //attribute optional
	@Nullable
	public String userdrawn; //attribute optional
	@Nullable
	public String bordertopcolor; //attribute optional
	@Nullable
	public String borderleftcolor; //attribute optional
	@Nullable
	public String borderbottomcolor; //attribute optional
	@Nullable
	public String borderrightcolor; //attribute optional
	@Nullable
	public BigInteger dgmlayout; //attribute optional
	@Nullable
	public BigInteger dgmnodekind; //attribute optional
	@Nullable
	public BigInteger dgmlayoutmru; //attribute optional
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom"); //attribute optional
	@Nullable
	public String chromakey; //attribute optional
	@Nullable
	public String filled; //attribute optional
	@Nullable
	public String fillcolor; //attribute optional
	@Nullable
	public String opacity; //attribute optional
	@Nullable
	public String stroked; //attribute optional
	@Nullable
	public String strokecolor; //attribute optional
	@Nullable
	public String strokeweight; //attribute optional
	@Nullable
	public String insetpen; //attribute optional
	@Nullable
	public Float spt; //attribute optional
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight"); //attribute optional
	@Nullable
	public String bwmode; //attribute optional
	@Nullable
	public String bwpure; //attribute optional
	@Nullable
	public String bwnormal; //attribute optional
	@Nullable
	public String forcedash; //attribute optional
	@Nullable
	public String oleicon; //attribute optional
	@Nullable
	public String ole; //attribute optional
	@Nullable
	public String preferrelative; //attribute optional
	@Nullable
	public String cliptowrap; //attribute optional
	@Nullable
	public String clip; //attribute optional
	@Nullable
	public String startAngle; //attribute optional
	@Nullable
	public String endAngle; //attribute optional
	/**
	 * These are typed shortcuts to children, and only appendMember fills them. Each holds the last
	 * appended element of its type. Every appended element, including an earlier one that a later
	 * one replaced, stays in members and is still serialized.
	 */
	public CT_Path ct_path; //element optional
	public CT_Formulas ct_formulas; //element optional
	public CT_Handles ct_handles; //element optional
	public CT_Fill ct_fill; //element optional
	public CT_Stroke ct_stroke; //element optional
	public CT_Shadow ct_shadow; //element optional
	public CT_Textbox ct_textbox; //element optional
	public CT_TextPath ct_textPath; //element optional
	public CT_ImageData ct_imageData; //element optional
	public CT_Skew ct_skew; //element optional
	public CT_Extrusion ct_extrusion; //element optional
	public CT_Callout ct_callout; //element optional
	public CT_Lock ct_lock; //element optional
	public CT_ClipPath ct_clipPath; //element optional
	public CT_SignatureLine ct_signatureLine; //element optional
	public CT_Wrap ct_wrap; //element optional
	public CT_AnchorLock ct_anchorLock; //element optional
	/**
	 * All four border fields share the CT_Border type, so appendMember tells them apart by the
	 * child's tag name, not by class.
	 */
	public CT_Border ct_borderleft; //element optional
	public CT_Border ct_bordertop; //element optional
	public CT_Border ct_borderright; //element optional
	public CT_Border ct_borderbottom; //element optional
	public CT_ClientData ct_clientData; //element optional
	public CT_Rel ct_rel; //element optional
	/**
	 * Holds the children in the order they were appended. serialize writes children in exactly
	 * this order, so the order of appendMember calls decides the order of child elements in the
	 * output.
	 */
	@Nonnull
	private List<OfficeElement> members;
	
	/**
	 * Starts with an empty child list, and every typed child field starts null.
	 */
	public CT_Arc() {
		members = new LinkedList<OfficeElement>();
	}
	
	/**
	 * Returns an iterator over the live internal list, not over a copy. Removing a child through
	 * it drops that child from output, but any typed field that points at it stays unchanged.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Accepts any element: the list always grows, and a typed field is set only for the recognised
	 * types below. It does not call isValidateMember, so an unrecognised element is still kept and
	 * serialized, just with no field pointing at it.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
		// Because this is an if-else chain, one element sets at most one field. The checks use
		// isInstance, so a subclass of a listed type matches the first type in this order that it
		// belongs to.
		if (CT_Path.class.isInstance(elem))
			this.ct_path = (CT_Path) elem;
		else if (CT_Formulas.class.isInstance(elem))
			this.ct_formulas = (CT_Formulas) elem;
		else if (CT_Handles.class.isInstance(elem))
			this.ct_handles = (CT_Handles) elem;
		else if (CT_Fill.class.isInstance(elem))
			this.ct_fill = (CT_Fill) elem;
		else if (CT_Stroke.class.isInstance(elem))
			this.ct_stroke = (CT_Stroke) elem;
		else if (CT_Shadow.class.isInstance(elem))
			this.ct_shadow = (CT_Shadow) elem;
		else if (CT_Textbox.class.isInstance(elem))
			this.ct_textbox = (CT_Textbox) elem;
		else if (CT_TextPath.class.isInstance(elem))
			this.ct_textPath = (CT_TextPath) elem;
		else if (CT_ImageData.class.isInstance(elem))
			this.ct_imageData = (CT_ImageData) elem;
		else if (CT_Skew.class.isInstance(elem))
			this.ct_skew = (CT_Skew) elem;
		else if (CT_Extrusion.class.isInstance(elem))
			this.ct_extrusion = (CT_Extrusion) elem;
		else if (CT_Callout.class.isInstance(elem))
			this.ct_callout = (CT_Callout) elem;
		else if (CT_Lock.class.isInstance(elem))
			this.ct_lock = (CT_Lock) elem;
		else if (CT_ClipPath.class.isInstance(elem))
			this.ct_clipPath = (CT_ClipPath) elem;
		else if (CT_SignatureLine.class.isInstance(elem))
			this.ct_signatureLine = (CT_SignatureLine) elem;
		else if (CT_Wrap.class.isInstance(elem))
			this.ct_wrap = (CT_Wrap) elem;
		else if (CT_AnchorLock.class.isInstance(elem))
			this.ct_anchorLock = (CT_AnchorLock) elem;
		else if (CT_Border.class.isInstance(elem)) {
			CT_Border ct_border = (CT_Border) elem;
			// Uses an exact, case-sensitive match on the child's own tag name. A CT_Border tagged,
			// for example, "borderLeft", or with any name outside these four, stays in members but
			// sets no field.
			if (ct_border.getTagName().compareTo("borderleft") == 0)
				this.ct_borderleft = ct_border;
			else if (ct_border.getTagName().compareTo("bordertop") == 0)
				this.ct_bordertop = ct_border;
			else if (ct_border.getTagName().compareTo("borderright") == 0)
				this.ct_borderright = ct_border;
			else if (ct_border.getTagName().compareTo("borderbottom") == 0)
				this.ct_borderbottom = ct_border;
		}
		else if (CT_ClientData.class.isInstance(elem))
			this.ct_clientData = (CT_ClientData) elem;
		else if (CT_Rel.class.isInstance(elem))
			this.ct_rel = (CT_Rel) elem;
	}
	
	/**
	 * Reports whether elem is one of the child types appendMember recognises, using the same
	 * isInstance checks. A null elem yields false, because isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		if (CT_Path.class.isInstance(elem)
				|| CT_Formulas.class.isInstance(elem)
				|| CT_Handles.class.isInstance(elem)
				|| CT_Fill.class.isInstance(elem)
				|| CT_Stroke.class.isInstance(elem)
				|| CT_Shadow.class.isInstance(elem)
				|| CT_Textbox.class.isInstance(elem)
				|| CT_TextPath.class.isInstance(elem)
				|| CT_ImageData.class.isInstance(elem)
				|| CT_Skew.class.isInstance(elem)
				|| CT_Extrusion.class.isInstance(elem)
				|| CT_Callout.class.isInstance(elem)
				|| CT_Lock.class.isInstance(elem)
				|| CT_ClipPath.class.isInstance(elem)
				|| CT_SignatureLine.class.isInstance(elem)
				|| CT_Wrap.class.isInstance(elem)
				|| CT_AnchorLock.class.isInstance(elem)
				|| CT_Border.class.isInstance(elem)
				|| CT_Border.class.isInstance(elem)
				|| CT_Border.class.isInstance(elem)
				|| CT_Border.class.isInstance(elem)
				|| CT_ClientData.class.isInstance(elem)
				|| CT_Rel.class.isInstance(elem))
			return true;
		return false;
	}
	
	/**
	 * Writes elem rather than this, so the element to output is passed in explicitly. tagName
	 * becomes the element's local name in the VML namespace, which lets the same type be written
	 * under different names.
	 */
	public void serialize(OfficeElement elem, XmlSerializer serializer, String tagName) {
	  try{
		// If elem is not a CT_Arc, this cast throws ClassCastException before anything is written,
		// and the catch below swallows it.
		CT_Arc ct_arc = (CT_Arc)elem;
		// The element itself always goes in the VML namespace, and the serializer chooses the
		// prefix bound to that URI.
		serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
		// Each attribute is written only when its field is non-null, and always in this fixed
		// order, whatever order the values were set in.
		if (ct_arc.id != null) serializer.attribute("", "id", ct_arc.id.toString());
		if (ct_arc.style != null) serializer.attribute("", "style", ct_arc.style.toString());
		if (ct_arc.href != null) serializer.attribute("", "href", ct_arc.href.toString());
		if (ct_arc.target != null) serializer.attribute("", "target", ct_arc.target.toString());
		if (ct_arc.class2 != null) serializer.attribute("", "class2", ct_arc.class2.toString());
		if (ct_arc.title != null) serializer.attribute("", "title", ct_arc.title.toString());
		if (ct_arc.alt != null) serializer.attribute("", "alt", ct_arc.alt.toString());
		if (ct_arc.coordsize != null) serializer.attribute("", "coordsize", ct_arc.coordsize.toString());
		if (ct_arc.coordorigin != null) serializer.attribute("", "coordorigin", ct_arc.coordorigin.toString());
		if (ct_arc.wrapcoords != null) serializer.attribute("", "wrapcoords", ct_arc.wrapcoords.toString());
		if (ct_arc.print != null) serializer.attribute("", "print", ct_arc.print.toString());	
		// From here on, the office-namespace URI is passed, so the serializer qualifies these
		// attributes with the prefix bound to it. chromakey through insetpen, and then startAngle
		// and endAngle, go back to being unqualified.
		if (ct_arc.spid != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "spid", ct_arc.spid.toString());
		if (ct_arc.oned != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "oned", ct_arc.oned.toString());
		// BigInteger.toString gives plain decimal, so a regroupid of 12 is written as "12".
		// dgmlayout, dgmnodekind and dgmlayoutmru below are written the same way.
		if (ct_arc.regroupid != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", ct_arc.regroupid.toString());
		if (ct_arc.doubleclicknotify != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", ct_arc.doubleclicknotify.toString());
		if (ct_arc.button != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "button", ct_arc.button.toString());
		if (ct_arc.userhidden != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", ct_arc.userhidden.toString());
		if (ct_arc.bullet != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", ct_arc.bullet.toString());	
		if (ct_arc.hr != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hr", ct_arc.hr.toString());
		if (ct_arc.hrstd != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", ct_arc.hrstd.toString());
		if (ct_arc.hrnoshade != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", ct_arc.hrnoshade.toString());
		// Float.toString always includes a fractional part, so an hrpct of 50f is written as
		// "50.0" rather than "50".
		if (ct_arc.hrpct != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", ct_arc.hrpct.toString());
		if (ct_arc.hralign != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", ct_arc.hralign.toString());
		if (ct_arc.allowincell != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", ct_arc.allowincell.toString());
		if (ct_arc.allowoverlap != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", ct_arc.allowoverlap.toString());
		if (ct_arc.userdrawn != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", ct_arc.userdrawn.toString());	
		if (ct_arc.bordertopcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", ct_arc.bordertopcolor.toString());
		if (ct_arc.borderleftcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", ct_arc.borderleftcolor.toString());
		if (ct_arc.borderbottomcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", ct_arc.borderbottomcolor.toString());
		if (ct_arc.borderrightcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", ct_arc.borderrightcolor.toString());
		if (ct_arc.dgmlayout != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", ct_arc.dgmlayout.toString());
		if (ct_arc.dgmnodekind != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", ct_arc.dgmnodekind.toString());
		if (ct_arc.dgmlayoutmru != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", ct_arc.dgmlayoutmru.toString());
		if (ct_arc.insetmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", ct_arc.insetmode.toString());
		if (ct_arc.chromakey != null) serializer.attribute("", "chromakey", ct_arc.chromakey.toString());
		if (ct_arc.filled != null) serializer.attribute("", "filled", ct_arc.filled.toString());
		if (ct_arc.fillcolor != null) serializer.attribute("", "fillcolor", ct_arc.fillcolor.toString());
		if (ct_arc.opacity != null) serializer.attribute("", "opacity", ct_arc.opacity.toString());
		if (ct_arc.stroked != null) serializer.attribute("", "stroked", ct_arc.stroked.toString());
		if (ct_arc.strokecolor != null) serializer.attribute("", "strokecolor", ct_arc.strokecolor.toString());
		if (ct_arc.strokeweight != null) serializer.attribute("", "strokeweight", ct_arc.strokeweight.toString());
		if (ct_arc.insetpen != null) serializer.attribute("", "insetpen", ct_arc.insetpen.toString());
		// Same Float formatting as hrpct: an spt of 19f comes out as "19.0".
		if (ct_arc.spt != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "spt", ct_arc.spt.toString());
		if (ct_arc.connectortype != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "connectortype", ct_arc.connectortype.toString());
		if (ct_arc.bwmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", ct_arc.bwmode.toString());
		if (ct_arc.bwpure != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", ct_arc.bwpure.toString());
		if (ct_arc.bwnormal != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", ct_arc.bwnormal.toString());	
		if (ct_arc.forcedash != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", ct_arc.forcedash.toString());
		if (ct_arc.oleicon != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", ct_arc.oleicon.toString());									
		if (ct_arc.ole != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "ole", ct_arc.ole.toString());
		if (ct_arc.preferrelative != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", ct_arc.preferrelative.toString());
		if (ct_arc.cliptowrap != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", ct_arc.cliptowrap.toString());
		if (ct_arc.clip != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "clip", ct_arc.clip.toString());
		if (ct_arc.startAngle != null) serializer.attribute("", "startAngle", ct_arc.startAngle.toString());
		if (ct_arc.endAngle != null) serializer.attribute("", "endAngle", ct_arc.endAngle.toString());
		// Children follow all attributes, in append order. Each child writes itself under its own
		// getTagName, so a border child's tag name decides whether it comes out as borderleft,
		// bordertop, borderright or borderbottom.
		for (Iterator<OfficeElement> i = ct_arc.getMembers(); i.hasNext();) {
			OfficeElement officeElement = i.next();
			officeElement.serialize(officeElement, serializer, officeElement.getTagName());
		}
		// Reached only if every attribute and child was written without throwing. An exception
		// from a child jumps straight to the catch and skips this end tag.
		serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		}
	  	catch(Exception e)
	  	{
	  		// Any exception is printed to standard error with the class name and is not rethrown,
	  		// so the caller carries on as if the write had succeeded.
	  		System.err.println("CT_Arc");
	  		System.err.println(e);
	  	}
	}

}
