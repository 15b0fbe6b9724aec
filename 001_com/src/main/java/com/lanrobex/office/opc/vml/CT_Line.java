/*
 * Models a VML line element for reading and writing Office Open XML drawing parts. Attributes are
 * public nullable fields, and child elements are kept in an ordered list. appendMember adds each
 * child to that list and also points a typed field at it, so callers can reach a child directly by
 * kind. isValidateMember reports which child kinds this element accepts. serialize writes the
 * start tag, then every non-null attribute field, then each child in the order it was appended,
 * and finally the end tag.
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

/**
 * Marked not thread-safe because the member list and the typed child fields are changed without
 * any locking, so concurrent appendMember and serialize calls on one instance need outside
 * synchronization.
 */
@NotThreadSafe
public class CT_Line extends OfficeElement
{
	private static final long serialVersionUID = -1l;

	public CT_Line()
	{
		super();
	}
	/**
	 * Returns an iterator over the live internal list, not a copy, so children appear in append
	 * order; removing through this iterator drops a child from serialization but leaves any typed
	 * field still pointing at it.
	 */
	public @Nonnull Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}
	/**
	 * Every element passed in is stored, even one that matches no branch below; matching types
	 * also get a typed shortcut field, and a later element of the same type replaces the field
	 * while the earlier one stays in the list.
	 */
	public void appendMember(OfficeElement eb)
	{
		// Adding to the list before the type checks means serialize still writes unmatched or
		// superseded children, for example two CT_Fill elements appended in turn are both written,
		// while ct_fill refers to the second.
		members.add(eb);
		// isInstance also matches subclasses, and the first matching branch wins, so an object
		// that is an instance of more than one listed type is only cached in the earliest field in
		// this chain.
		if (CT_Path.class.isInstance(eb))
		{
			ct_path = (CT_Path) eb;
		}
		else if (CT_Formulas.class.isInstance(eb))
		{
			ct_formulas = (CT_Formulas) eb;
		}
		else if (CT_Handles.class.isInstance(eb))
		{
			ct_handles = (CT_Handles) eb;
		}
		else if (CT_Fill.class.isInstance(eb))
		{
			ct_fill = (CT_Fill) eb;
		}
		else if (CT_Stroke.class.isInstance(eb))
		{
			ct_stroke = (CT_Stroke) eb;
		}
		else if (CT_Shadow.class.isInstance(eb))
		{
			ct_shadow = (CT_Shadow) eb;
		}
		else if (CT_Textbox.class.isInstance(eb))
		{
			ct_textbox = (CT_Textbox) eb;
		}
		else if (CT_TextPath.class.isInstance(eb))
		{
			ct_textPath = (CT_TextPath) eb;
		}
		else if (CT_ImageData.class.isInstance(eb))
		{
			ct_imageData = (CT_ImageData) eb;
		}
		else if (CT_Skew.class.isInstance(eb))
		{
			ct_skew = (CT_Skew) eb;
		}
		else if (CT_Extrusion.class.isInstance(eb))
		{
			ct_extrusion = (CT_Extrusion) eb;
		}
		else if (CT_Callout.class.isInstance(eb))
		{
			ct_callout = (CT_Callout) eb;
		}
		else if (CT_Lock.class.isInstance(eb))
		{
			ct_lock = (CT_Lock) eb;
		}
		else if (CT_ClipPath.class.isInstance(eb))
		{
			ct_clipPath = (CT_ClipPath) eb;
		}
		else if (CT_SignatureLine.class.isInstance(eb))
		{
			ct_signatureLine = (CT_SignatureLine) eb;
		}
		else if (CT_Wrap.class.isInstance(eb))
		{
			ct_wrap = (CT_Wrap) eb;
		}
		else if (CT_AnchorLock.class.isInstance(eb))
		{
			ct_anchorLock = (CT_AnchorLock) eb;
		}
		else if (CT_Border.class.isInstance(eb))
		{
			// A CT_Border goes into one of four fields depending on its tag name; compareTo
			// returning 0 means an exact, case-sensitive match, so a tag such as "BorderTop" or
			// any other name sets no field and is kept only in members.
			final CT_Border b = (CT_Border) eb;
			if (b.getTagName().compareTo("borderleft") == 0)
			{
				ct_borderleft = b;
			}
			else if (b.getTagName().compareTo("bordertop") == 0)
			{
				ct_bordertop = b;
			}
			else if (b.getTagName().compareTo("borderright") == 0)
			{
				ct_borderright = b;
			}
			else if (b.getTagName().compareTo("borderbottom") == 0)
			{
				ct_borderbottom = b;
			}
		}
		else if (CT_ClientData.class.isInstance(eb))
		{
			ct_clientData = (CT_ClientData) eb;
		}
		else if (CT_Rel.class.isInstance(eb))
		{
			ct_rel = (CT_Rel) eb;
		}
	}
	/**
	 * Answers whether a child's runtime class is one of the accepted kinds, including subclasses
	 * through isAssignableFrom; it does not look at border tag names, so any CT_Border passes
	 * whatever its tag.
	 */
	public boolean isValidateMember(OfficeElement eb)
	{
		boolean isValid = false;
		// eb.getClass() is called without a null check, so passing null throws
		// NullPointerException here instead of returning false.
		Class<? extends OfficeElement> classOfEb = eb.getClass();

		if (CT_Path.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Formulas.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Handles.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Fill.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Stroke.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Shadow.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Textbox.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_TextPath.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_ImageData.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Skew.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Extrusion.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Callout.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Lock.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_ClipPath.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_SignatureLine.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Wrap.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_AnchorLock.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Border.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Border.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Border.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Border.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_ClientData.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}
		else if (CT_Rel.class.isAssignableFrom(classOfEb))
		{
			isValid = true;
		}

		return isValid;
	}
	/**
	 * Writes eb, not this, so the caller passes the element to write; name becomes the local name
	 * of the element in the VML namespace, and any exception is printed to standard error rather
	 * than thrown to the caller.
	 */
	@Override
	public void serialize(OfficeElement eb, XmlSerializer ser, String name)
	{
		try
		{
			// If eb is not a CT_Line the cast throws ClassCastException before any output, and the
			// catch block below reports it.
			final CT_Line eve = (CT_Line) eb;
			ser.startTag("urn:schemas-microsoft-com:vml", name);

			// Each attribute is written only when its field is non-null, in this fixed order; an
			// empty string is non-null and so is still written as an attribute with an empty
			// value.
			if (eve.id != null) ser.attribute("", "id", eve.id.toString());
			if (eve.style != null) ser.attribute("", "style", eve.style.toString());
			if (eve.href != null) ser.attribute("", "href", eve.href.toString());
			if (eve.target != null) ser.attribute("", "target", eve.target.toString());
			if (eve.class2 != null) ser.attribute("", "class2", eve.class2.toString());
			if (eve.title != null) ser.attribute("", "title", eve.title.toString());
			if (eve.alt != null) ser.attribute("", "alt", eve.alt.toString());
			if (eve.coordsize != null) ser.attribute("", "coordsize", eve.coordsize.toString());
			if (eve.coordorigin != null) ser.attribute("", "coordorigin", eve.coordorigin.toString());
			if (eve.wrapcoords != null) ser.attribute("", "wrapcoords", eve.wrapcoords.toString());
			if (eve.print != null) ser.attribute("", "print", eve.print.toString());
			// From here on, attributes with the Office namespace URI are written in that
			// namespace, while those with an empty namespace string stay unqualified on the VML
			// element.
			if (eve.spid != null) ser.attribute("urn:schemas-microsoft-com:office:office", "spid", eve.spid.toString());
			if (eve.oned != null) ser.attribute("urn:schemas-microsoft-com:office:office", "oned", eve.oned.toString());
			if (eve.regroupid != null) ser.attribute("urn:schemas-microsoft-com:office:office", "regroupid", eve.regroupid.toString());
			if (eve.doubleclicknotify != null) ser.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", eve.doubleclicknotify.toString());
			if (eve.button != null) ser.attribute("urn:schemas-microsoft-com:office:office", "button", eve.button.toString());
			if (eve.userhidden != null) ser.attribute("urn:schemas-microsoft-com:office:office", "userhidden", eve.userhidden.toString());
			if (eve.bullet != null) ser.attribute("urn:schemas-microsoft-com:office:office", "bullet", eve.bullet.toString());
			if (eve.hr != null) ser.attribute("urn:schemas-microsoft-com:office:office", "hr", eve.hr.toString());
			if (eve.hrstd != null) ser.attribute("urn:schemas-microsoft-com:office:office", "hrstd", eve.hrstd.toString());
			if (eve.hrnoshade != null) ser.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", eve.hrnoshade.toString());
			// hrpct is a Float, so its text comes from Float.toString, for example 50.0f becomes
			// "50.0".
			if (eve.hrpct != null) ser.attribute("urn:schemas-microsoft-com:office:office", "hrpct", eve.hrpct.toString());
			if (eve.hralign != null) ser.attribute("urn:schemas-microsoft-com:office:office", "hralign", eve.hralign.toString());
			if (eve.allowincell != null) ser.attribute("urn:schemas-microsoft-com:office:office", "allowincell", eve.allowincell.toString());
			if (eve.allowoverlap != null) ser.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", eve.allowoverlap.toString());
			if (eve.userdrawn != null) ser.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", eve.userdrawn.toString());
			if (eve.bordertopcolor != null) ser.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", eve.bordertopcolor.toString());
			if (eve.borderleftcolor != null) ser.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", eve.borderleftcolor.toString());
			if (eve.borderbottomcolor != null) ser.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", eve.borderbottomcolor.toString());
			if (eve.borderrightcolor != null) ser.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", eve.borderrightcolor.toString());
			if (eve.dgmlayout != null) ser.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", eve.dgmlayout.toString());
			if (eve.dgmnodekind != null) ser.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", eve.dgmnodekind.toString());
			if (eve.dgmlayoutmru != null) ser.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", eve.dgmlayoutmru.toString());
			if (eve.insetmode != null) ser.attribute("urn:schemas-microsoft-com:office:office", "insetmode", eve.insetmode.toString());
			if (eve.chromakey != null) ser.attribute("", "chromakey", eve.chromakey.toString());
			if (eve.filled != null) ser.attribute("", "filled", eve.filled.toString());
			if (eve.fillcolor != null) ser.attribute("", "fillcolor", eve.fillcolor.toString());
			if (eve.opacity != null) ser.attribute("", "opacity", eve.opacity.toString());
			if (eve.stroked != null) ser.attribute("", "stroked", eve.stroked.toString());
			if (eve.strokecolor != null) ser.attribute("", "strokecolor", eve.strokecolor.toString());
			if (eve.strokeweight != null) ser.attribute("", "strokeweight", eve.strokeweight.toString());
			if (eve.insetpen != null) ser.attribute("", "insetpen", eve.insetpen.toString());
			if (eve.spt != null) ser.attribute("urn:schemas-microsoft-com:office:office", "spt", eve.spt.toString());
			if (eve.connectortype != null) ser.attribute("urn:schemas-microsoft-com:office:office", "connectortype", eve.connectortype.toString());
			if (eve.bwmode != null) ser.attribute("urn:schemas-microsoft-com:office:office", "bwmode", eve.bwmode.toString());
			if (eve.bwpure != null) ser.attribute("urn:schemas-microsoft-com:office:office", "bwpure", eve.bwpure.toString());
			if (eve.bwnormal != null) ser.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", eve.bwnormal.toString());
			if (eve.forcedash != null) ser.attribute("urn:schemas-microsoft-com:office:office", "forcedash", eve.forcedash.toString());
			if (eve.oleicon != null) ser.attribute("urn:schemas-microsoft-com:office:office", "oleicon", eve.oleicon.toString());
			if (eve.ole != null) ser.attribute("urn:schemas-microsoft-com:office:office", "ole", eve.ole.toString());
			if (eve.preferrelative != null) ser.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", eve.preferrelative.toString());
			if (eve.cliptowrap != null) ser.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", eve.cliptowrap.toString());
			if (eve.clip != null) ser.attribute("urn:schemas-microsoft-com:office:office", "clip", eve.clip.toString());
			// from and to hold the line's endpoints as plain text; no parsing or checking is done
			// here, so whatever string is stored is written out unchanged.
			if (eve.from != null) ser.attribute("", "from", eve.from.toString());
			if (eve.to != null) ser.attribute("", "to", eve.to.toString());

			// Children are written after all attributes, as XML requires, and each child writes
			// itself under its own getTagName value, so the order of appendMember calls is the
			// output order.
			Iterator<OfficeElement> it = eve.getMembers();
			while (it.hasNext())
			{
				final OfficeElement ele = it.next();
				ele.serialize(ele, ser, ele.getTagName());
			}
			// Only reached when every step above succeeds; if an exception occurs after startTag,
			// control jumps to the catch and this end tag is never written.
			ser.endTag("urn:schemas-microsoft-com:vml", name);
		}
		catch (Exception e)
		{
			// The class name is printed first so the following exception line in standard error
			// can be traced to this element type.
			System.err.println("CT_Line");
			System.err.println(e);
		}
	}

	// attributes
	public @Nullable String id;
	public @Nullable String style;
	public @Nullable String href;
	public @Nullable String target;
	public @Nullable String class2;
	public @Nullable String title;
	public @Nullable String alt;
	/** The shape's binary drawing data (o:gfxdata), kept as read. */
	public String gfxdata;
	public @Nullable String coordsize;
	public @Nullable String coordorigin;
	public @Nullable String wrapcoords;
	public @Nullable String print;
	public @Nullable String spid;
	public @Nullable String oned;
	/**
	 * regroupid, dgmlayout, dgmnodekind and dgmlayoutmru are BigInteger, so serialize writes them
	 * in decimal through toString with no size limit.
	 */
	public @Nullable BigInteger regroupid;
	public @Nullable String doubleclicknotify;
	public @Nullable String button;
	public @Nullable String userhidden;
	public @Nullable String bullet;
	public @Nullable String hr;
	public @Nullable String hrstd;
	public @Nullable String hrnoshade;
	public @Nullable Float hrpct;
	/**
	 * Preset through ITypeFormatter.StringFormatter.valueOf, so if that call returns a non-null
	 * value, serialize writes hralign even when the source never set it, unless a caller resets
	 * the field to null.
	 */
	public @Nullable String hralign = ITypeFormatter.StringFormatter.valueOf("left");
	public @Nullable String allowincell;
	public @Nullable String allowoverlap;
	public @Nullable String userdrawn;
	public @Nullable String bordertopcolor;
	public @Nullable String borderleftcolor;
	public @Nullable String borderbottomcolor;
	public @Nullable String borderrightcolor;
	public @Nullable BigInteger dgmlayout;
	public @Nullable BigInteger dgmnodekind;
	public @Nullable BigInteger dgmlayoutmru;
	/**
	 * Preset like hralign, so any non-null value returned here is written as the insetmode
	 * attribute by default.
	 */
	public @Nullable String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
	public @Nullable String chromakey;
	public @Nullable String filled;
	public @Nullable String fillcolor;
	public @Nullable String opacity;
	public @Nullable String stroked;
	public @Nullable String strokecolor;
	public @Nullable String strokeweight;
	public @Nullable String insetpen;
	/**
	 * spt is a Float, so a shape type of 20 is written as "20.0" by Float.toString.
	 */
	public @Nullable Float spt;
	/**
	 * Preset like hralign, so any non-null value returned here is written as the connectortype
	 * attribute by default.
	 */
	public @Nullable String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");
	public @Nullable String bwmode;
	public @Nullable String bwpure;
	public @Nullable String bwnormal;
	public @Nullable String forcedash;
	public @Nullable String oleicon;
	public @Nullable String ole;
	public @Nullable String preferrelative;
	public @Nullable String cliptowrap;
	public @Nullable String clip;
	public @Nullable String from;
	public @Nullable String to;
	// elements
	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * The typed child fields are filled only by appendMember and are never read by serialize,
	 * which walks the member list instead; assigning one of these fields directly therefore does
	 * not add that child to the output.
	 */
	public CT_Callout ct_callout;
	public CT_ClipPath ct_clipPath;
	public CT_ClientData ct_clientData;
	public CT_Extrusion ct_extrusion;
	public CT_Fill ct_fill;
	public CT_Formulas ct_formulas;
	public CT_Handles ct_handles;
	public CT_ImageData ct_imageData;
	public CT_Path ct_path;
	public CT_Shadow ct_shadow;
	public CT_SignatureLine ct_signatureLine;
	public CT_Skew ct_skew;
	public CT_Stroke ct_stroke;
	public CT_Textbox ct_textbox;
	public CT_TextPath ct_textPath;
	public CT_Lock ct_lock;
	public CT_Wrap ct_wrap;
	public CT_AnchorLock ct_anchorLock;
	/**
	 * Four fields share the CT_Border type and are told apart only by the child's tag name in
	 * appendMember: borderleft, bordertop, borderright or borderbottom.
	 */
	public CT_Border ct_borderleft;
	public CT_Border ct_bordertop;
	public CT_Border ct_borderright;
	public CT_Border ct_borderbottom;
	/**
	 * ct_rel is set by appendMember when a CT_Rel child is appended; like the other typed fields
	 * it holds only the last one appended.
	 */
	public CT_Rel ct_rel;

}
