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
 * VML curve
 */
@NotThreadSafe
public class CT_Curve extends OfficeElement {

	/**
	 * Creates an empty curve. Every attribute starts as null except hralign, insetmode and
	 * connectortype, which get defaults in their field initialisers.
	 */
	public CT_Curve(){}

	/**
	 * Style attribute contains CSS-compliant text values
	 */
	@Nullable
	public String	style;

	/**
	 * This is the _class_ of the shpe. Use with _style_, since the same style
	 * tag may be used with multiple shapes of the same class
	 */
	@Nullable
	public String	class2;

	/**
	 * URL of the object described in this element.
	 */
	@Nullable
	public String	href;

	/**
	 * Target frame of the hyperlink
	 */
	@Nullable
	public String target;

	/**
	 * Title for the shape
	 */
	@Nullable
	public String	title;

	/**
	 * Alternate text for the object
	 */
	@Nullable
	public String	alt;

	/**
	 * Width and height of drawing to scale child elements to.
	 */
	@Nullable
	public String	coordsize;

	/**
	 * Min x and y coordinates
	 */
	@Nullable
	public String	coordorigin;

	/**
	 * Specifies how text should flow around a shape
	 */
	@Nullable
	public String	wrapcoords;

	/**
	 * Specifies whether the object is shown when printing the document
	 */
	@Nullable
	public String	print;

	/**
	 * Shape ID
	 */
	@Nullable
	public String	id;

	// Vectors

	/**
	 * A vector of the first anchor point of the curve
	 */
	@Nullable
	public String			from;

	/**
	 * A vector of the first control point of the curve
	 */
	@Nullable
	public String			control1;

	/**
	 * A vector of the second control point of the curve
	 */
	@Nullable
	public String			control2;

	/**
	 * Specifies the end anchor point of the curve
	 */
	@Nullable
	public String			to;

	// Specific
	/**
	 * The shape id.
	 */
	@Nullable
	public String			spid;

	/**
	 * The shape is 1D
	 */
	@Nullable
	public String			oned;

	/**
	 * The shape regrouping position
	 */
	@Nullable
	public BigInteger		regroupid;

	/**
	 * The shape's double click notification
	 */
	@Nullable
	public String			doubleclicknotify;

	/**
	 * The shape's button
	 */
	@Nullable
	public String			button;

	/**
	 * An attribute, when true, which indicates that the object(s) was user
	 * hidden
	 */
	@Nullable
	public String			userhidden;

	/**
	 * The shape is a bullet
	 */
	@Nullable
	public String			bullet;

	/**
	 * Horizontal rule
	 */
	@Nullable
	public String			hr;

	/**
	 * Whether the horizontal rule is a standard one
	 */
	@Nullable
	public String			hrstd;

	/**
	 * The horizontal rule should be shaded or non-shaded
	 */
	@Nullable
	public String			hrnoshade;

	/**
	 * Percentage width
	 */
	@Nullable
	public Float			hrpct;

	/**
	 * Alignment of a horizontal rule or picture i.e. Left, Center or Right
	 */
	@Nullable
	public String			hralign	= ITypeFormatter.StringFormatter.valueOf("left");

	/**
	 * The shape is allowed to display within a table cell
	 */
	@Nullable
	public String			allowincell;

	/**
	 * The shape is allowed to overlap others
	 */
	@Nullable
	public String			allowoverlap;

	/**
	 * The shape is part of a user drawn object
	 */
	@Nullable
	public String			userdrawn;

	/**
	 * The color of the top border of an object
	 */
	@Nullable
	public String			bordertopcolor;

	/**
	 * The color of the left border of an object
	 */
	@Nullable
	public String			borderleftcolor;

	/**
	 * The color of the bottom border of an object
	 */
	@Nullable
	public String			borderbottomcolor;

	/**
	 * The color of the right border of an object
	 */
	@Nullable
	public String			borderrightcolor;

	/**
	 * The diagram node's layout
	 */
	@Nullable
	public BigInteger		dgmlayout;

	/**
	 * The diagram node's kind
	 */
	@Nullable
	public BigInteger		dgmnodekind;

	/**
	 * The Diagram layout MRU
	 */
	@Nullable
	public BigInteger		dgmlayoutmru;

	/**
	 * The inset mode to use
	 */
	@Nullable
	public String			insetmode	= ITypeFormatter.StringFormatter.valueOf("custom");

	/**
	 * Chroma Key color
	 */
	@Nullable
	public String			chromakey;

	/**
	 * Fill
	 */
	@Nullable
	public String			filled;

	/**
	 * Color to fill region with
	 */
	@Nullable
	public String			fillcolor;

	/**
	 * The transparency level to use in the fill The value can be an integer or a
	 * real number between 0 and 1, paired with the "f" suffix
	 */
	@Nullable
	public String			opacity;

	/**
	 * Stroke
	 */
	@Nullable
	public String			stroked;

	/**
	 * The color to use in the stroke
	 */
	@Nullable
	public String			strokecolor;

	/**
	 * The line width to use in the stroke
	 */
	@Nullable
	public String			strokeweight;

	/**
	 * The drawing object is to render as if its forced to be a dash
	 */
	@Nullable
	public String			forcedash;

	/**
	 * Indicates whether to use OLEICON
	 */
	@Nullable
	public String			oleicon;

	/**
	 * Whether this is an OLE object
	 */
	@Nullable
	public String			ole;

	/**
	 * Whether this shape prefers relative resizing in a diagram
	 */
	@Nullable
	public String			preferrelative;

	/**
	 * Clip to be applied
	 */
	@Nullable
	public String			cliptowrap;

	/**
	 * The clip to use in the connector
	 */
	@Nullable
	public String			clip;

	/**
	 * Whether the pen is drawn inside the shape's outline
	 */
	@Nullable
	public String			insetpen;

	/**
	 * the shape type this OValue refers to
	 */
	@Nullable
	public Float			spt;

	/**
	 * Connector type
	 */
	@Nullable
	public String			connectortype = ITypeFormatter.StringFormatter.valueOf("straight");

	/**
	 * Black and white mode
	 */
	@Nullable
	public String			bwmode;

	/**
	 * Written as the office-namespace "bwpure" attribute, next to bwmode and bwnormal.
	 */
	@Nullable
	public String			bwpure;

	/**
	 * The black and white mode in which the shape should colored normally
	 */
	@Nullable
	public String			bwnormal;

	/**
	 * Source of the picture data
	 */
	@Nullable
	public String			gfxdata;

	/**
	 * Image data
	 */
	public CT_ImageData		ct_imageData;

	/**
	 * Fill properties
	 */
	public CT_Fill			ct_fill;
	/**
	 * Office drawing stroke properties
	 */
	public CT_Stroke		ct_stroke;
	/**
	 * Use shadow on shape
	 */
	public CT_Shadow		ct_shadow;
	/**
	 * Specifies shape border options
	 */
	public CT_Border		ct_borderleft;
	/**
	 * The four border fields are filled by appendMember according to the child's tag name, not its
	 * type. This is because all four share the CT_Border class.
	 */
	public CT_Border		ct_bordertop;
	public CT_Border		ct_borderright;
	public CT_Border		ct_borderbottom;
	/**
	 * Specifies how the document should treat this shape
	 */
	public CT_Wrap			ct_wrap;

	/**
	 * The locking properties o a shape
	 */
	public CT_Lock			ct_lock;

	/**
	 * Clipping path of the shape
	 */
	public CT_ClipPath		ct_clipPath;

	/**
	 * Display a Callout for a shape
	 */
	public CT_Callout		ct_callout;

	/**
	 * Formulas
	 */
	public CT_Formulas		ct_formulas;

	/**
	 * Shape handles
	 */
	public CT_Handles		ct_handles;

	/**
	 * Set by appendMember when a CT_Extrusion child is appended; it is also kept in members.
	 */
	public CT_Extrusion		ct_extrusion;

	/**
	 * Anchor for AutoShape and Text AutoShape shorthand properties
	 */
	public CT_AnchorLock	ct_anchorLock;

	/**
	 * Text path properties
	 */
	public CT_TextPath		ct_textPath;

	/**
	 * Textbox
	 */
	public CT_Textbox		ct_textbox;

	/**
	 * Set by appendMember when a CT_Path child is appended. The child is written from members
	 * during serialize, not from this field.
	 */
	public CT_Path			ct_path;

	/**
	 * Set by appendMember when a CT_Skew child is appended.
	 */
	public CT_Skew			ct_skew;

	/**
	 * Set by appendMember when a CT_ClientData child is appended.
	 */
	public CT_ClientData	ct_clientData;

	/**
	 * The reference Id
	 */
	public CT_Rel			ct_rel;

	/**
	 * Set by appendMember when a CT_SignatureLine child is appended.
	 */
	public CT_SignatureLine	ct_signatureLine;

	/**
	 * Holds every appended child in append order. serialize writes children from this list, so
	 * order here is output order. The typed ct_ fields only point into it.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns a live iterator over the children in append order. Appending while iterating makes a
	 * LinkedList iterator throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always adds obj to members, even when no branch below matches, so every child is serialized.
	 * The matching typed field is then overwritten, so it refers to the last child of that type.
	 * Branches are tested in order and the first isInstance match wins. A subclass of two listed
	 * types is therefore routed only to the earlier one.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);
		// isInstance is false for null, so a null obj goes into members but sets no field.
		if (CT_Path.class.isInstance(obj)) {
			ct_path = (CT_Path) obj;
		} else if (CT_Formulas.class.isInstance(obj)) {
			ct_formulas = (CT_Formulas) obj;
		} else if (CT_Handles.class.isInstance(obj)) {
			ct_handles = (CT_Handles) obj;
		} else if (CT_Fill.class.isInstance(obj)) {
			ct_fill = (CT_Fill) obj;
		} else if (CT_Stroke.class.isInstance(obj)) {
			ct_stroke = (CT_Stroke) obj;
		} else if (CT_Shadow.class.isInstance(obj)) {
			ct_shadow = (CT_Shadow) obj;
		} else if (CT_Textbox.class.isInstance(obj)) {
			ct_textbox = (CT_Textbox) obj;
		} else if (CT_TextPath.class.isInstance(obj)) {
			ct_textPath = (CT_TextPath) obj;
		} else if (CT_ImageData.class.isInstance(obj)) {
			ct_imageData = (CT_ImageData) obj;
		} else if (CT_Skew.class.isInstance(obj)) {
			ct_skew = (CT_Skew) obj;
		} else if (CT_Extrusion.class.isInstance(obj)) {
			ct_extrusion = (CT_Extrusion) obj;
		} else if (CT_Callout.class.isInstance(obj)) {
			ct_callout = (CT_Callout) obj;

		} else if (CT_Lock.class.isInstance(obj)) {
			ct_lock = (CT_Lock) obj;
		} else if (CT_ClipPath.class.isInstance(obj)) {
			ct_clipPath = (CT_ClipPath) obj;
		} else if (CT_SignatureLine.class.isInstance(obj)) {
			ct_signatureLine = (CT_SignatureLine) obj;
		} else if (CT_Wrap.class.isInstance(obj)) {
			ct_wrap = (CT_Wrap) obj;
		} else if (CT_AnchorLock.class.isInstance(obj)) {
			ct_anchorLock = (CT_AnchorLock) obj;
		} else if (CT_Border.class.isInstance(obj)) {
			// CT_Border instances are told apart by tag name. A border whose tag is none of the
			// four names stays only in members.
			CT_Border ct_obj = (CT_Border) obj;
			// compareTo(...) == 0 is an exact, case-sensitive match. "BorderLeft" would not match.
			if (ct_obj.getTagName().compareTo("borderleft") == 0) {
				ct_borderleft = ct_obj;
			} else if (ct_obj.getTagName().compareTo("bordertop") == 0) {
				ct_bordertop = ct_obj;
			} else if (ct_obj.getTagName().compareTo("borderright") == 0) {
				ct_borderright = ct_obj;
			} else if (ct_obj.getTagName().compareTo("borderbottom") == 0) {
				ct_borderbottom = ct_obj;
			}
		} else if (CT_ClientData.class.isInstance(obj)) {
			ct_clientData = (CT_ClientData) obj;
		} else if (CT_Rel.class.isInstance(obj)) {
			ct_rel = (CT_Rel) obj;
		}
	}

	/**
	 * Returns true for the same types that appendMember routes to a typed field. The repeated
	 * CT_Border tests give the same result as one. appendMember does not call this check itself.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return CT_Path.class.isInstance(obj) || CT_Formulas.class.isInstance(obj) || CT_Handles.class.isInstance(obj)
				|| CT_Fill.class.isInstance(obj) || CT_Stroke.class.isInstance(obj) || CT_Shadow.class.isInstance(obj)
				|| CT_Textbox.class.isInstance(obj) || CT_TextPath.class.isInstance(obj)
				|| CT_ImageData.class.isInstance(obj) || CT_Skew.class.isInstance(obj)
				|| CT_Extrusion.class.isInstance(obj) || CT_Callout.class.isInstance(obj)

				|| CT_Lock.class.isInstance(obj) || CT_ClipPath.class.isInstance(obj)
				|| CT_SignatureLine.class.isInstance(obj) || CT_Wrap.class.isInstance(obj)
				|| CT_AnchorLock.class.isInstance(obj) || CT_Border.class.isInstance(obj)
				|| CT_Border.class.isInstance(obj) || CT_Border.class.isInstance(obj)
				|| CT_Border.class.isInstance(obj) || CT_ClientData.class.isInstance(obj)
				|| CT_Rel.class.isInstance(obj);
	}

	/**
	 * Writes one VML element named name in the VML namespace. All attributes come first and
	 * children follow, because XmlSerializer accepts attributes only between startTag and the
	 * first child or text. Each attribute's namespace is fixed here: plain VML attributes use ""
	 * and office ones use the office URN.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer,
			String name) {
		// Any exception is printed to stderr and rethrown unchecked, so the caller learns that the
		// element was not written completely.
		try {
			CT_Curve elem = (CT_Curve) obj;
			// start
			serializer.startTag("urn:schemas-microsoft-com:vml",name);
			// attributes
			if (elem.id != null) serializer.attribute("", "id", elem.id.toString());
			// Style attribute contains CSS-compliant text values
			if (elem.style != null) serializer.attribute("", "style", elem.style.toString());
			// URL of the object described in this element.
			if (elem.href != null) serializer.attribute("", "href", elem.href.toString());
			// Target frame of the hyperlink
			if (elem.target != null) serializer.attribute("", "target", elem.target.toString());
			// This is the _class_ of the shpe. Use with _style_, since the same
			// style tag may be used with multiple shapes of the same class
			if (elem.class2 != null) serializer.attribute("", "class2", elem.class2.toString());
			// Title for the shape
			if (elem.title != null) serializer.attribute("", "title", elem.title.toString());
			// Alternate text for the object
			if (elem.alt != null) serializer.attribute("", "alt", elem.alt.toString());
			// Width and height of drawing to scale child elements to.
			if (elem.coordsize != null) serializer.attribute("", "coordsize", elem.coordsize.toString());
			// Min x and y coordinates
			if (elem.coordorigin != null) serializer.attribute("", "coordorigin", elem.coordorigin.toString());
			// Specifies how text should flow around a shape
			if (elem.wrapcoords != null) serializer.attribute("", "wrapcoords", elem.wrapcoords.toString());
			// Specifies whether the object is shown when printing the document
			if (elem.print != null) serializer.attribute("", "print", elem.print.toString());
			// Shape ID
			if (elem.spid != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "spid", elem.spid.toString());
			// The shape is 1D
			if (elem.oned != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "oned", elem.oned.toString());
			// The shape regrouping position
			if (elem.regroupid != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", elem.regroupid.toString());
			// The shape's double click notification
			if (elem.doubleclicknotify != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify",
					elem.doubleclicknotify.toString());
			// The shape's button
			if (elem.button != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "button", elem.button.toString());
			// An attribute, when true, which indicates that the object(s) was
			// user
			// hidden
			if (elem.userhidden != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", elem.userhidden.toString());
			// The shape is a bullet
			if (elem.bullet != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", elem.bullet.toString());
			// Horizontal rule
			if (elem.hr != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hr", elem.hr.toString());
			// Whether the horizontal rule is a standard one
			if (elem.hrstd != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", elem.hrstd.toString());
			// The horizontal rule should be shaded or non-shaded
			if (elem.hrnoshade != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", elem.hrnoshade.toString());
			// Percentage width
			if (elem.hrpct != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", elem.hrpct.toString());
			// Alignment of a horizontal rule or picture i.e. Left, Center or
			// Right
			if (elem.hralign != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", elem.hralign.toString());
			// The shape is allowed to display within a table cell
			if (elem.allowincell != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", elem.allowincell.toString());
			// The shape is allowed to overlap others
			if (elem.allowoverlap != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap",
					elem.allowoverlap.toString());
			// The shape is part of a user drawn object
			if (elem.userdrawn != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", elem.userdrawn.toString());
			// The color of the top border of an object
			if (elem.bordertopcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor",
					elem.bordertopcolor.toString());
			// The color of the left border of an object
			if (elem.borderleftcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor",
					elem.borderleftcolor.toString());
			// The color of the bottom border of an object
			if (elem.borderbottomcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor",
					elem.borderbottomcolor.toString());
			// The color of the right border of an object
			if (elem.borderrightcolor != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor",
					elem.borderrightcolor.toString());
			// The diagram node's layout
			if (elem.dgmlayout != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", elem.dgmlayout.toString());
			// The diagram node's kind
			if (elem.dgmnodekind != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", elem.dgmnodekind.toString());
			// The Diagram layout MRU
			if (elem.dgmlayoutmru != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", elem.dgmlayoutmru.toString());
			// The inset mode to use
			if (elem.insetmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", elem.insetmode.toString());
			// Chroma Key color
			if (elem.chromakey != null) serializer.attribute("", "chromakey", elem.chromakey.toString());
			// Fill
			if (elem.filled != null) serializer.attribute("", "filled", elem.filled.toString());
			// Color to fill region with
			if (elem.fillcolor != null) serializer.attribute("", "fillcolor", elem.fillcolor.toString());
			// The transparency level to use in the fill The value can be an
			// integer or a real number between 0 and 1, paired with the "f"
			// suffix
			// (Example: 0.3f would yield 30% opacity. 32768f would yield 50%
			// opacity.)
			if (elem.opacity != null) serializer.attribute("", "opacity", elem.opacity.toString());
			// Stroke
			if (elem.stroked != null) serializer.attribute("", "stroked", elem.stroked.toString());
			// The color to use in the stroke
			if (elem.strokecolor != null) serializer.attribute("", "strokecolor", elem.strokecolor.toString());
			// The line width to use in the stroke
			if (elem.strokeweight != null) serializer.attribute("", "strokeweight", elem.strokeweight.toString());
			// Whether the pen is drawn inside the shape's outline
			if (elem.insetpen != null) serializer.attribute("", "insetpen", elem.insetpen.toString());
			// the shape type this OValue refers to
			if (elem.spt != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "spt", elem.spt.toString());
			// Connector type
			if (elem.connectortype != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "connectortype",
					elem.connectortype.toString());
			// Black and white mode
			if (elem.bwmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwmode", elem.bwmode.toString());
			// bwpure is written right after bwmode and before bwnormal.
			if (elem.bwpure != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwpure", elem.bwpure.toString());
			// The black and white mode in which the shape should colored
			// normally
			if (elem.bwnormal != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", elem.bwnormal.toString());
			// The drawing object is to render as if its forced to be a dash/dot
			// pattern
			if (elem.forcedash != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", elem.forcedash.toString());
			// Indicates whether to use OLEICON
			if (elem.oleicon != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "oleicon", elem.oleicon.toString());
			// Whether this is an OLE object
			if (elem.ole != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "ole", elem.ole.toString());
			// Whether this shape prefers relative resizing in a diagram
			if (elem.preferrelative != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "preferrelative",
					elem.preferrelative.toString());
			// Clip to be applied
			if (elem.cliptowrap != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", elem.cliptowrap.toString());
			// The clip to use in the connector
			if (elem.clip != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "clip", elem.clip.toString());
			// The four curve points go last among the attributes, in the order from, control1,
			// control2, to. Each is copied unchanged as its string.
			if (elem.from != null) serializer.attribute("", "from", elem.from.toString());
			// First control point of the curve.
			if (elem.control1 != null) serializer.attribute("", "control1", elem.control1.toString());
			// Second control point of the curve.
			if (elem.control2 != null) serializer.attribute("", "control2", elem.control2.toString());
			// End point; no attribute may be written after the first child below.
			if (elem.to != null) serializer.attribute("", "to", elem.to.toString());

			// children
			Iterator<OfficeElement> it = elem.getMembers();
			// Each child writes itself under its own tag name, in the order it was appended.
			while (it.hasNext()) {
				OfficeElement oelem = it.next();
				// The child is passed as both receiver and argument, matching the serialize(obj,
				// ...) form where obj is the element written.
				oelem.serialize(oelem,serializer,oelem.getTagName());
			}
			// end tag
			serializer.endTag("urn:schemas-microsoft-com:vml",name);
		} catch (Exception e) {
			// Only the class name and the exception go to stderr; the serializer's state is left
			// as it is, and the exception is rethrown to the caller.
			System.err.println("CT_Curve");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The fixed value -1 is shared by all these element classes.
	 */
	private static final long	serialVersionUID	= -1L;

}
