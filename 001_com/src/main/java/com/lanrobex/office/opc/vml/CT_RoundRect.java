/*
 * Models a VML rounded rectangle as nullable attribute fields plus an ordered list of child
 * elements, and writes that model back out as XML. Children arrive through appendMember, which
 * stores each one in the list and also records the most recent child of each known kind in a
 * matching public field so callers can reach it by type. isValidateMember reports whether a
 * child's type is accepted, but appendMember does not call it, so a caller that wants the check
 * must make it before appending. serialize reads the fields and list of the element passed to it
 * and writes attributes first, then children in insertion order.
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
 * A VML round-corner rectangle.
 */
@NotThreadSafe
public class CT_RoundRect extends OfficeElement {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1L;

	/**
	 * Children in the order they were appended; serialize writes them in this same order, and
	 * nothing in this class removes entries.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator is live over the LinkedList: calling appendMember during iteration makes the
	 * next call to next() throw ConcurrentModificationException, and removing through it leaves
	 * any typed field below still pointing at the removed child.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds a child element and keeps a typed reference to it.
	 */
	public void appendMember(OfficeElement o) {

		// The child is stored before any type test, so a type matched by no branch below is still
		// kept and serialized; it just gets no typed field.
		members.add(o);

		// Branches are tested in order and only the first match is recorded, so a second child of
		// the same type replaces the earlier reference while both stay in members.
		if (CT_Path.class.isInstance(o)) {
			ct_path = (CT_Path) o;
		} else if (CT_Formulas.class.isInstance(o)) {
			ct_formulas = (CT_Formulas) o;
		} else if (CT_Handles.class.isInstance(o)) {
			ct_handles = (CT_Handles) o;
		} else if (CT_Fill.class.isInstance(o)) {
			ct_fill = (CT_Fill) o;
		} else if (CT_Stroke.class.isInstance(o)) {
			ct_stroke = (CT_Stroke) o;
		} else if (CT_Shadow.class.isInstance(o)) {
			ct_shadow = (CT_Shadow) o;
		} else if (CT_Textbox.class.isInstance(o)) {
			ct_textbox = (CT_Textbox) o;
		} else if (CT_TextPath.class.isInstance(o)) {
			ct_textPath = (CT_TextPath) o;
		} else if (CT_ImageData.class.isInstance(o)) {
			ct_imageData = (CT_ImageData) o;
		} else if (CT_Skew.class.isInstance(o)) {
			ct_skew = (CT_Skew) o;
		} else if (CT_Extrusion.class.isInstance(o)) {
			ct_extrusion = (CT_Extrusion) o;
		} else if (CT_Callout.class.isInstance(o)) {
			ct_callout = (CT_Callout) o;
		} else if (CT_Lock.class.isInstance(o)) {
			ct_lock = (CT_Lock) o;
		} else if (CT_ClipPath.class.isInstance(o)) {
			ct_clipPath = (CT_ClipPath) o;
		} else if (CT_SignatureLine.class.isInstance(o)) {
			ct_signatureLine = (CT_SignatureLine) o;
		} else if (CT_Wrap.class.isInstance(o)) {
			ct_wrap = (CT_Wrap) o;
		} else if (CT_AnchorLock.class.isInstance(o)) {
			ct_anchorLock = (CT_AnchorLock) o;
		} else if (CT_Border.class.isInstance(o)) {
			// The four border fields share one class, so they are told apart by tag name instead;
			// for example a CT_Border whose getTagName() is "bordertop" lands in ct_bordertop.
			CT_Border border = (CT_Border) o;
			// compareTo returning 0 means exact, case-sensitive equality, so a tag such as
			// "BorderTop" matches no branch and the border is kept only in members.
			if (border.getTagName().compareTo("borderleft") == 0) {
				ct_borderleft = border;
			} else if (border.getTagName().compareTo("bordertop") == 0) {
				ct_bordertop = border;
			} else if (border.getTagName().compareTo("borderright") == 0) {
				ct_borderright = border;
			} else if (border.getTagName().compareTo("borderbottom") == 0) {
				ct_borderbottom = border;
			}
		} else if (CT_ClientData.class.isInstance(o)) {
			ct_clientData = (CT_ClientData) o;
		} else if (CT_Rel.class.isInstance(o)) {
			ct_rel = (CT_Rel) o;

		}
	}

	/**
	 * isInstance is false for null, so a null argument yields false. Borders pass on class alone,
	 * whatever their tag name.
	 */
	public boolean isValidateMember(OfficeElement o) {
		// Wrap Elements
		return CT_Path.class.isInstance(o)
				|| CT_Formulas.class.isInstance(o)
				|| CT_Handles.class.isInstance(o)
				|| CT_Fill.class.isInstance(o) || CT_Stroke.class.isInstance(o)
				|| CT_Shadow.class.isInstance(o)
				|| CT_Textbox.class.isInstance(o)
				|| CT_TextPath.class.isInstance(o)
				|| CT_ImageData.class.isInstance(o) || CT_Skew.class.isInstance(o)
				|| CT_Extrusion.class.isInstance(o)
				|| CT_Callout.class.isInstance(o) || CT_Lock.class.isInstance(o)
				|| CT_ClipPath.class.isInstance(o)
				|| CT_SignatureLine.class.isInstance(o)
				|| CT_Wrap.class.isInstance(o)
				|| CT_AnchorLock.class.isInstance(o)
				|| CT_Border.class.isInstance(o)
				|| CT_Border.class.isInstance(o)
				|| CT_Border.class.isInstance(o)
				|| CT_Border.class.isInstance(o)
				|| CT_ClientData.class.isInstance(o)
				|| CT_Rel.class.isInstance(o);
	}

	/*
	 * wrap elements
	 */
	public CT_Path ct_path;
	/**
	 * These references are set by appendMember or by direct assignment, since they are public;
	 * assigning one directly does not add it to members, and serialize writes only members, so
	 * such a child is never output.
	 */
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
	 * Filled from the tag name in appendMember, not from the class, as all four have the same
	 * type.
	 */
	public CT_Border ct_bordertop;
	public CT_Border ct_borderleft;
	public CT_Border ct_borderbottom;
	public CT_Border ct_borderright;

	/**
	 * Set by the last two branches of appendMember in the same way as the fields above.
	 */
	public CT_ClientData ct_clientData;
	public CT_Rel ct_rel;
	/**
	 * 
	 * <pre>
	 * &lt;attributeGroup name=&quot;AG_Id&quot;&gt;
	 *   &lt;annotation&gt;
	 *     &lt;documentation&gt;
	 *       Id Attribute Group Definition
	 *     &lt;/documentation&gt;
	 *   &lt;/annotation&gt;
	 *   &lt;attribute name=&quot;id&quot; type=&quot;s:ST_String&quot; use=&quot;optional&quot;/&gt;
	 * &lt;/attributeGroup&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String id;
	/**
	 * Each attribute field below stays null until set, and null means serialize leaves that
	 * attribute out.
	 */
	@Nullable
	public String href;

	@Nullable
	public String target;
	@Nullable
	public String class2;
	@Nullable
	public String title;

	/**
	 * 
	 * <pre>
	 * &lt;attribute name=&quot;alt&quot; type=&quot;s:ST_String&quot; use=&quot;optional&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String alt;
	/** The shape's binary drawing data (o:gfxdata), kept as read. */
	public String gfxdata;

	/**
	 * The style text is kept as one string and written unchanged; this class does not parse it.
	 */
	@Nullable
	public String style;

	@Nullable
	public String coordsize;
	@Nullable
	public String coordorigin;
	@Nullable
	public String wrapcoords;
	/**
	 * Like the other String attributes, the value is written as stored; this class does no
	 * validation.
	 */
	@Nullable
	public String print;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:spid&quot; use=&quot;optional&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String spid;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:oned&quot; use=&quot;optional&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String oned;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:regroupid&quot; use=&quot;optional&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public BigInteger regroupid;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:doubleclicknotify&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String doubleclicknotify;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:button&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String button;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:userhidden&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String userhidden;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:bullet&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String bullet;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:hr&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String hr;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:hrstd&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String hrstd;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:hrnoshade&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String hrnoshade;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:hrpct&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public Float hrpct;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:hralign&quot; default=&quot;left&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:allowincell&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String allowincell;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:allowoverlap&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String allowoverlap;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:userdrawn&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String userdrawn;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:bordertopcolor&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String bordertopcolor;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:borderleftcolor&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String borderleftcolor;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:borderbottomcolor&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String borderbottomcolor;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:borderrightcolor&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String borderrightcolor;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:dgmlayout&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public BigInteger dgmlayout;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:dgmnodekind&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public BigInteger dgmnodekind;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:dgmlayoutmru&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public BigInteger dgmlayoutmru;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:insetmode&quot; default=&quot;custom&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
	/**
	 * 
	 * <pre>
	 * &lt;attributeGroup name=&quot;AGA_ChromaKey&quot;&gt;
	 *   &lt;annotation&gt;
	 *     &lt;documentation&gt;
	 *       VML/AX 2.0 Additional Style Attribute Group Definition
	 *     &lt;/documentation&gt;
	 *   &lt;/annotation&gt;
	 *   &lt;attribute name=&quot;chromakey&quot; type=&quot;s:ST_ColorType&quot; use=&quot;optional&quot;/&gt;
	 * &lt;/attributeGroup&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String chromakey;
	/**
	 * 
	 * <pre>
	 * &lt;attributeGroup name=&quot;AGA_ButtonFillAttributes&quot;&gt;
	 *   &lt;annotation&gt;
	 *     &lt;documentation&gt;
	 *       VML/AX 2.0 Additional Style Attribute Group Definition
	 *     &lt;/documentation&gt;
	 *   &lt;/annotation&gt;
	 *   &lt;attribute name=&quot;filled&quot; type=&quot;s:ST_Boolean&quot; use=&quot;optional&quot;/&gt;
	 *   &lt;attribute name=&quot;fillcolor&quot; type=&quot;s:ST_ColorType&quot; use=&quot;optional&quot;/&gt;
	 *   &lt;attribute name=&quot;opacity&quot; type=&quot;s:ST_String&quot; use=&quot;optional&quot;/&gt;
	 * &lt;/attributeGroup&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String filled;
	/**
	 * Fill and stroke attributes are written without a namespace, unlike most of the office-group
	 * fields above.
	 */
	@Nullable
	public String fillcolor;
	@Nullable
	public String opacity;
	/**
	 * 
	 * <pre>
	 * &lt;attributeGroup name=&quot;AGA_ButtonStrokeAttributes&quot;&gt;
	 *   &lt;annotation&gt;
	 *     &lt;documentation&gt;
	 *       VML/AX 2.0 Additional Style Attribute Group Definition
	 *     &lt;/documentation&gt;
	 *   &lt;/annotation&gt;
	 *   &lt;attribute name=&quot;stroked&quot; type=&quot;s:ST_Boolean&quot; use=&quot;optional&quot;/&gt;
	 *   &lt;attribute name=&quot;strokecolor&quot; type=&quot;s:ST_ColorType&quot; use=&quot;optional&quot;/&gt;
	 *   &lt;attribute name=&quot;strokeweight&quot; type=&quot;s:ST_String&quot; use=&quot;optional&quot;/&gt;
	 * &lt;/attributeGroup&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String stroked;
	@Nullable
	public String strokecolor;
	@Nullable
	public String strokeweight;
	/**
	 * Written unprefixed, just after strokeweight.
	 */
	@Nullable
	public String insetpen;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:spt&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public Float spt;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:connectortype&quot; default=&quot;straight&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter
			.valueOf("straight");
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:bwmode&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String bwmode;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:bwpure&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String bwpure;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:bwnormal&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String bwnormal;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:forcedash&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String forcedash;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:oleicon&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String oleicon;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:ole&quot; use=&quot;optional&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String ole;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:preferrelative&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String preferrelative;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:cliptowrap&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String cliptowrap;
	/**
	 * 
	 * <pre>
	 * &lt;attribute ref=&quot;o:clip&quot;/&gt;
	 * </pre>
	 * 
	 */
	@Nullable
	public String clip;

	/**
	 * Kept as text and written as the last attribute, after clip, with no namespace.
	 */
	@Nullable
	public String arcsize;

	/**
	 * Writes the start tag in the VML namespace, then every non-null attribute field, then each child in
	 * list order, then the end tag. Any exception is caught and reported on standard error and is
	 * not rethrown. The caller gets no signal, and output already sent to the serializer stays
	 * written.
	 */
	@Override
	public void serialize(OfficeElement classPtr, XmlSerializer serializer,
			String tagName) {
		try {
			// The cast uses classPtr, not this; passing an element of another class throws
			// ClassCastException before anything is written, and the catch absorbs it.
			CT_RoundRect elem = (CT_RoundRect) classPtr;
			// XmlSerializer accepts attribute calls only between startTag and the first content,
			// so every attribute below must be written before the child loop.
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);

			// An empty namespace string writes the attribute unqualified; each is output only when
			// non-null, and the call order sets the attribute order in the output.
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

			// This group uses the office namespace URI, so these attributes are qualified by
			// whatever prefix the serializer has for that URI.
			if (elem.spid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"spid", elem.spid.toString());
			if (elem.oned != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"oned", elem.oned.toString());
			if (elem.gfxdata != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"gfxdata", elem.gfxdata.toString());

			// BigInteger.toString gives plain decimal digits, for example 12 becomes "12".
			if (elem.regroupid != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"regroupid", elem.regroupid.toString());
			if (elem.doubleclicknotify != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"doubleclicknotify", elem.doubleclicknotify.toString());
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
			// Float.toString always includes a decimal point, so a stored 50f is written as
			// "50.0".
			if (elem.hrpct != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"hrpct", elem.hrpct.toString());
			// hralign starts as "left", so a fresh instance writes hralign="left" unless the field
			// is set to null.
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

			// insetmode starts as "custom", so it is always written unless cleared to null.
			if (elem.insetmode != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"insetmode", elem.insetmode.toString());

			// chromakey goes out unqualified, like the fill and stroke groups that follow.
			if (elem.chromakey != null) serializer.attribute("", "chromakey", elem.chromakey.toString());

			if (elem.filled != null) serializer.attribute("", "filled", elem.filled.toString());
			if (elem.fillcolor != null) serializer.attribute("", "fillcolor", elem.fillcolor.toString());
			if (elem.opacity != null) serializer.attribute("", "opacity", elem.opacity.toString());

			if (elem.stroked != null) serializer.attribute("", "stroked", elem.stroked.toString());
			if (elem.strokecolor != null) serializer.attribute("", "strokecolor", elem.strokecolor.toString());
			if (elem.strokeweight != null) serializer.attribute("", "strokeweight",
					elem.strokeweight.toString());

			if (elem.insetpen != null) serializer.attribute("", "insetpen", elem.insetpen.toString());
			// A Float value such as 1f is written as "1.0".
			if (elem.spt != null) serializer.attribute("urn:schemas-microsoft-com:office:office",
					"spt", elem.spt.toString());
			// connectortype starts as "straight", so it appears in the output unless cleared to
			// null.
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

			// arcsize is the last attribute written; anything added after the child loop starts
			// would break the serializer's attribute rule.
			if (elem.arcsize != null) serializer.attribute("", "arcsize", elem.arcsize.toString());

			// Each child serializes itself under its own tag name and passes itself as classPtr; a
			// CT_Shadow child rethrows its failure, which lands in the catch below, so this
			// element's end tag is skipped.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement o = iter.next();
				o.serialize(o, serializer, o.getTagName());
			}

			// The end tag must repeat the start tag's namespace and name so the serializer's
			// element stack matches.
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			// The class name is printed first so this report can be told apart from those of other
			// elements.
			System.err.println("CT_RoundRect");
			System.err.println(e);
		}
	}

}
