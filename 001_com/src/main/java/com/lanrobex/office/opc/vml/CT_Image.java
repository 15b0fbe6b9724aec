/*
 * Holds one VML image shape element as a mutable tree node: its attributes live in nullable public
 * fields, its child elements in an ordered list, and a typed shortcut field keeps the latest child
 * of each known kind. A reader fills the attribute fields directly and passes each child to
 * appendMember, which stores the child in order and routes it to its shortcut field.
 * isValidateMember separately reports whether a child's type is one the shape knows. serialize
 * writes the element back through an XmlPull XmlSerializer in this order: the start tag, each
 * non-null attribute in a fixed sequence, every child in insertion order, and the end tag.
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
public class CT_Image extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * An attribute field left null is skipped by serialize, so null means the attribute is absent
	 * from the output, not that it is empty.
	 */
	@Nullable
	public String id;
	@Nullable
	public String style = null;
	@Nullable
	public String href = null;
	@Nullable
	public String target = null;
	@Nullable
	public String class2 = null;
	@Nullable
	public String title = null;
	@Nullable
	public String alt = null;
	/** The shape's binary drawing data (o:gfxdata), kept as read. */
	public String gfxdata;
	@Nullable
	public String coordsize = null;
	@Nullable
	public String coordorigin = null;
	@Nullable
	public String wrapcoords = null;
	@Nullable
	public String print = null;
	@Nullable
	public String spid = null;
	@Nullable
	public String oned = null;
	/**
	 * Written with BigInteger.toString, so it comes out in plain decimal; a value of 12 is written
	 * as "12".
	 */
	@Nullable
	public BigInteger regroupid = null;
	@Nullable
	public String doubleclicknotify = null;
	@Nullable
	public String button = null;
	@Nullable
	public String userhidden = null;
	@Nullable
	public String bullet = null;
	@Nullable
	public String hr = null;
	@Nullable
	public String hrstd = null;
	@Nullable
	public String hrnoshade = null;
	/**
	 * Written with Float.toString, so a value of 50 comes out as "50.0", not "50".
	 */
	@Nullable
	public Float hrpct = null;
	/**
	 * This field starts from StringFormatter.valueOf("left") instead of null. Whenever that value
	 * is non-null, serialize writes hralign even for a shape whose source had no such attribute.
	 * Set the field to null to leave it out.
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
	@Nullable
	public String allowincell = null;
	@Nullable
	public String allowoverlap = null;
	@Nullable
	public String userdrawn = null;
	@Nullable
	public String bordertopcolor = null;
	@Nullable
	public String borderleftcolor = null;
	@Nullable
	public String borderbottomcolor = null;
	@Nullable
	public String borderrightcolor = null;
	@Nullable
	public BigInteger dgmlayout = null;
	@Nullable
	public BigInteger dgmnodekind = null;
	@Nullable
	public BigInteger dgmlayoutmru = null;
	/**
	 * Starts from a formatted "custom" value rather than null, so the same output rule as hralign
	 * applies to insetmode.
	 */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
	@Nullable
	public String chromakey = null;
	@Nullable
	public String filled = null;
	@Nullable
	public String fillcolor = null;
	@Nullable
	public String opacity = null;
	@Nullable
	public String stroked = null;
	@Nullable
	public String strokecolor = null;
	@Nullable
	public String strokeweight = null;
	@Nullable
	public String insetpen = null;
	/**
	 * Written with Float.toString, so a shape type of 75 is written as "75.0".
	 */
	@Nullable
	public Float spt = null;
	/**
	 * Starts from a formatted "straight" value rather than null, so connectortype is written
	 * unless the field is cleared.
	 */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");
	@Nullable
	public String bwmode = null;
	@Nullable
	public String bwpure = null;
	@Nullable
	public String bwnormal = null;
	@Nullable
	public String forcedash = null;
	@Nullable
	public String oleicon = null;
	@Nullable
	public String ole = null;
	@Nullable
	public String preferrelative = null;
	@Nullable
	public String cliptowrap = null;
	@Nullable
	public String clip = null;
	@Nullable
	public String src = null;
	@Nullable
	public String cropleft = null;
	@Nullable
	public String croptop = null;
	@Nullable
	public String cropright = null;
	@Nullable
	public String cropbottom = null;
	@Nullable
	public String gain = null;
	@Nullable
	public String blacklevel = null;
	@Nullable
	public String gamma = null;
	@Nullable
	public String grayscale = null;
	@Nullable
	public String bilevel = null;
	/**
	 * Shortcut fields for children, set only by appendMember. Each holds the most recently
	 * appended child of its type. Every child, including earlier ones of the same type, stays in
	 * members.
	 */
	public CT_Fill ct_fill;
	public CT_Shadow ct_shadow;
	public CT_Textbox ct_textbox;
	public CT_Path ct_path;
	public CT_ImageData ct_imageData;
	public CT_Stroke ct_stroke;
	public CT_Skew ct_skew;
	public CT_Extrusion ct_extrusion;
	public CT_Callout ct_callout;
	public CT_TextPath ct_textPath;
	public CT_Lock ct_lock;
	public CT_ClipPath ct_clipPath;
	public CT_Formulas ct_formulas;
	public CT_Handles ct_handles;
	public CT_SignatureLine ct_signatureLine;
	public CT_Wrap ct_wrap;
	public CT_AnchorLock ct_anchorLock;
	/**
	 * The four border fields share the type CT_Border, so appendMember tells them apart by the
	 * child's tag name.
	 */
	public CT_Border ct_borderleft;
	public CT_Border ct_bordertop;
	public CT_Border ct_borderright;
	public CT_Border ct_borderbottom;
	public CT_ClientData ct_clientData;
	public CT_Rel ct_rel;
	/**
	 * Ordered store of every appended child. serialize writes children from this list, not from
	 * the shortcut fields, so assigning a shortcut field directly does not change the output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list. Appending while iterating makes LinkedList's
	 * fail-fast iterator throw ConcurrentModificationException on its next step. Removing through
	 * the iterator leaves the matching shortcut field still set.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the child to members first, then sets the first matching shortcut field in the else-if
	 * chain. There is no validity check here: a child of an unlisted type is still kept and later
	 * written, but it gets no shortcut field. For example, appending a second CT_Fill replaces
	 * ct_fill with the new one, while both fills stay in the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

		// The chain stops at the first isInstance match. If one listed type extends another, a
		// child sets only the field tested first.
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
			CT_Border ct_border = (CT_Border) member;
			// compareTo returns 0 only for an exact, case-sensitive match, so a border tagged
			// "BorderLeft" or "top" sets none of the four fields. If getTagName returns null, this
			// throws NullPointerException after the child is already in members.
			if (ct_border.getTagName().compareTo("borderleft") == 0) {
				ct_borderleft = ct_border;
			} else if (ct_border.getTagName().compareTo("bordertop") == 0) {
				ct_bordertop = ct_border;
			} else if (ct_border.getTagName().compareTo("borderright") == 0) {
				ct_borderright = ct_border;
			} else if (ct_border.getTagName().compareTo("borderbottom") == 0) {
				ct_borderbottom = ct_border;
			}
		} else if (CT_ClientData.class.isInstance(member)) {
			ct_clientData = (CT_ClientData) member;
		} else if (CT_Rel.class.isInstance(member)) {
			ct_rel = (CT_Rel) member;
		}
	}

	/**
	 * Returns true when the child is an instance of any type that appendMember routes to a
	 * shortcut field. It returns false otherwise, including for null, because isInstance(null) is
	 * false. appendMember does not call this, so a caller that wants to reject unknown children
	 * must check before appending.
	 */
	public boolean isValidateMember(OfficeElement member) {

		return CT_Path.class.isInstance(member)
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
				|| CT_Rel.class.isInstance(member);
	}

	/**
	 * Writes the element argument, not necessarily this object, so callers pass the instance
	 * itself. tagName names both the start and end tag in the VML namespace. An argument that is
	 * not a CT_Image fails the cast and goes to the catch block before anything is written.
	 */
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Image elem = (CT_Image) element;
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);

			// Attributes go out in this fixed order, each only when its field is non-null. Those
			// given "" as the namespace are unprefixed. The rest go in the office namespace, whose
			// prefix comes from the serializer's own bindings.
			if (elem.id != null) serializer.attribute("", "id", elem.id.toString());
			if (elem.style != null) serializer.attribute("", "style", elem.style.toString());
			if (elem.href != null) serializer.attribute("", "href", elem.href.toString());
			if (elem.target != null) serializer.attribute("", "target", elem.target.toString());
			if (elem.class2 != null) serializer.attribute("", "class2", elem.class2.toString());
			if (elem.title != null) serializer.attribute("", "title", elem.title.toString());
			if (elem.alt != null) serializer.attribute("", "alt", elem.alt.toString());
			if (elem.coordsize != null) serializer.attribute("", "coordsize", elem.coordsize.toString());
			if (elem.coordorigin != null) serializer.attribute("", "coordorigin", elem.coordorigin.toString());
			if (elem.wrapcoords != null) serializer.attribute("", "wrapcoords", elem.wrapcoords.toString());
			if (elem.print != null) serializer.attribute("", "print", elem.print.toString());
			if (elem.spid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"spid", elem.spid.toString());
			if (elem.oned != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"oned", elem.oned.toString());
			if (elem.regroupid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"regroupid", elem.regroupid.toString());
			if (elem.doubleclicknotify != null) serializer
					.attribute("urn:schemas-microsoft-com:office:office",
							"doubleclicknotify",
							elem.doubleclicknotify.toString());
			if (elem.button != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"button", elem.button.toString());
			if (elem.userhidden != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"userhidden", elem.userhidden.toString());
			if (elem.bullet != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"bullet", elem.bullet.toString());
			if (elem.hr != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hr", elem.hr.toString());
			if (elem.hrstd != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hrstd", elem.hrstd.toString());
			if (elem.hrnoshade != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hrnoshade", elem.hrnoshade.toString());
			if (elem.hrpct != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hrpct", elem.hrpct.toString());
			if (elem.hralign != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hralign", elem.hralign.toString());
			if (elem.allowincell != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"allowincell", elem.allowincell.toString());
			if (elem.allowoverlap != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"allowoverlap", elem.allowoverlap.toString());
			if (elem.userdrawn != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"userdrawn", elem.userdrawn.toString());
			if (elem.bordertopcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"bordertopcolor", elem.bordertopcolor.toString());
			if (elem.borderleftcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"borderleftcolor", elem.borderleftcolor.toString());
			if (elem.borderbottomcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"borderbottomcolor", elem.borderbottomcolor.toString());
			if (elem.borderrightcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"borderrightcolor", elem.borderrightcolor.toString());
			if (elem.dgmlayout != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"dgmlayout", elem.dgmlayout.toString());
			if (elem.dgmnodekind != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"dgmnodekind", elem.dgmnodekind.toString());
			if (elem.dgmlayoutmru != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"dgmlayoutmru", elem.dgmlayoutmru.toString());
			if (elem.insetmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"insetmode", elem.insetmode.toString());
			if (elem.chromakey != null) serializer.attribute("", "chromakey", elem.chromakey.toString());
			if (elem.filled != null) serializer.attribute("", "filled", elem.filled.toString());
			if (elem.fillcolor != null) serializer.attribute("", "fillcolor", elem.fillcolor.toString());
			if (elem.opacity != null) serializer.attribute("", "opacity", elem.opacity.toString());
			if (elem.stroked != null) serializer.attribute("", "stroked", elem.stroked.toString());
			if (elem.strokecolor != null) serializer.attribute("", "strokecolor", elem.strokecolor.toString());
			if (elem.strokeweight != null) serializer.attribute("", "strokeweight",
					elem.strokeweight.toString());
			if (elem.insetpen != null) serializer.attribute("", "insetpen", elem.insetpen.toString());
			if (elem.spt != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"spt", elem.spt.toString());
			if (elem.connectortype != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"connectortype", elem.connectortype.toString());
			if (elem.bwmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"bwmode", elem.bwmode.toString());
			if (elem.bwpure != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"bwpure", elem.bwpure.toString());
			if (elem.bwnormal != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"bwnormal", elem.bwnormal.toString());
			if (elem.forcedash != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"forcedash", elem.forcedash.toString());
			if (elem.oleicon != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"oleicon", elem.oleicon.toString());
			if (elem.ole != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"ole", elem.ole.toString());
			if (elem.preferrelative != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"preferrelative", elem.preferrelative.toString());
			if (elem.cliptowrap != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"cliptowrap", elem.cliptowrap.toString());
			if (elem.clip != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"clip", elem.clip.toString());
			if (elem.src != null) serializer.attribute("", "src", elem.src.toString());
			if (elem.cropleft != null) serializer.attribute("", "cropleft", elem.cropleft.toString());
			if (elem.croptop != null) serializer.attribute("", "croptop", elem.croptop.toString());
			if (elem.cropright != null) serializer.attribute("", "cropright", elem.cropright.toString());
			if (elem.cropbottom != null) serializer.attribute("", "cropbottom", elem.cropbottom.toString());
			if (elem.gain != null) serializer.attribute("", "gain", elem.gain.toString());
			if (elem.blacklevel != null) serializer.attribute("", "blacklevel", elem.blacklevel.toString());
			if (elem.gamma != null) serializer.attribute("", "gamma", elem.gamma.toString());
			if (elem.grayscale != null) serializer.attribute("", "grayscale", elem.grayscale.toString());
			if (elem.bilevel != null) serializer.attribute("", "bilevel", elem.bilevel.toString());

			// Children are written only after every attribute, because XmlSerializer accepts
			// attribute calls only while the start tag is still open. Each child is handed itself
			// and its own tag name.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			// Any failure is printed to standard error and swallowed, so the caller sees no
			// exception. This covers the cast, a child's serialize and the serializer itself.
			// Output can then stop partway through the element with no end tag written.
			System.err.println("CT_Image");
			System.err.println(e);
		}
	}
}
