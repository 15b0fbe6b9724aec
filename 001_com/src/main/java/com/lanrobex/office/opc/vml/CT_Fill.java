package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.office.CT_FillExt;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * VML fill element. Every attribute is optional and is written only when not null; any CT_FillExt
 * child is also kept in ct_fillExt.
 */
@NotThreadSafe
public class CT_Fill extends OfficeElement {

	/**
	 * The identifier of this fill
	 */
	@Nullable
	public String id;

	/**
	 * Type of fill
	 */
	@Nullable
	public String type;

	/**
	 * Written as the VML "on" attribute when set.
	 */
	@Nullable
	public String on;

	/**
	 * The first color to use in the object fill
	 */
	@Nullable
	public String color;

	/**
	 * The transparency level to use in the fill
	 */
	@Nullable
	public String opacity;

	/**
	 * The second color to use in the object fill
	 */
	@Nullable
	public String color2;

	/**
	 * The source of the picture data
	 */
	@Nullable
	public String src;

	/**
	 * URL of the object described in this element.
	 */
	@Nullable
	public String href;

	/**
	 * Alternate URL hyperlink
	 */
	@Nullable
	public String althref;

	/**
	 * The width and height of the fill
	 */
	@Nullable
	public String size;

	/**
	 * The coordinate of the origin point of the custom pattern
	 */
	@Nullable
	public String origin;

	/**
	 * The position of the pattern relative to the top-left corner of the shape
	 * bounding box.
	 */
	@Nullable
	public String position;

	/**
	 * How the fill image keeps its aspect ratio
	 */
	@Nullable
	public String aspect;

	/**
	 * Intermediate colors of a gradient fill
	 */
	@Nullable
	public String colors;

	/**
	 * The angle of the fill
	 */
	@Nullable
	public BigDecimal angle;

	/**
	 * Written as the VML "alignshape" attribute when set.
	 */
	@Nullable
	public String alignshape;

	/**
	 * The origin of a gradient
	 */
	@Nullable
	public String focus;

	/**
	 * The size of a gradient
	 */
	@Nullable
	public String focussize;

	/**
	 * Written as the VML "focusposition" attribute when set.
	 */
	@Nullable
	public String focusposition;

	/**
	 * The method of interpolation between colors
	 */
	@Nullable
	public String method;

	/**
	 * Written in the office namespace as "detectmouseclick".
	 */
	@Nullable
	public String detectmouseclick;

	/**
	 * Written in the office namespace as "title".
	 */
	@Nullable
	public String title;

	/**
	 * The second transparency level to use in the fill
	 */
	@Nullable
	public String opacity2;

	/**
	 * Written as the VML "recolor" attribute when set.
	 */
	@Nullable
	public String recolor;

	/**
	 * Whether the fill rotates with the shape
	 */
	@Nullable
	public String rotate;

	/**
	 * Written as "id" in the relationships namespace.
	 */
	@Nullable
	public String id2;

	/**
	 * Written in the office namespace as "relid".
	 */
	@Nullable
	public String relid;

	/**
	 * Last CT_FillExt appended. It is also in members, which is what serialize writes.
	 */
	public CT_FillExt ct_fillExt;

	/**
	 * All children in append order; this list, not ct_fillExt, drives output.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Live iterator in append order.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every element is kept in members. Only a CT_FillExt also updates ct_fillExt, and a later one
	 * replaces an earlier one.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);
		if (CT_FillExt.class.isInstance(obj)) {
			ct_fillExt = (CT_FillExt) obj;
		}
	}

	/**
	 * CT_FillExt is the only type reported valid. null yields false.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return CT_FillExt.class.isInstance(obj);
	}

	/**
	 * Writes a VML fill element. Null fields are skipped, so an empty fill gives a bare tag with
	 * children only.
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer,
			String name) {
		try {
			CT_Fill elem = (CT_Fill) obj;
			// Flushes previously buffered output before the start tag.
			serializer.flush();
			// start tag
			serializer.startTag("urn:schemas-microsoft-com:vml",name);
			// attributes
			// The identifier of this fill
			if (elem.id != null)
				serializer.attribute("", "id", elem.id.toString());
			// Type of fill
			if (elem.type != null)
				serializer.attribute("", "type", elem.type.toString());
			// VML namespace, unlike href, althref and the other office-namespace attributes below.
			if (elem.on != null)
				serializer.attribute("", "on", elem.on.toString());
			// The first color to use in the object fill
			if (elem.color != null)
				serializer.attribute("", "color", elem.color.toString());
			// The transparency level to use in the fill
			if (elem.opacity != null)
				serializer.attribute("", "opacity", elem.opacity.toString());
			// The second color to use in the object fill
			if (elem.color2 != null)
				serializer.attribute("", "color2", elem.color2.toString());
			// The source of the picture data
			if (elem.src != null)
				serializer.attribute("", "src", elem.src.toString());
			// URL of the object described in this element.
			if (elem.href != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "href", elem.href.toString());
			// Alternate URL hyperlink
			if (elem.althref != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "althref", elem.althref.toString());
			// The width and height of the fill
			if (elem.size != null)
				serializer.attribute("", "size", elem.size.toString());
			// The coordinate of the origin point of the custom pattern
			if (elem.origin != null)
				serializer.attribute("", "origin", elem.origin.toString());
			// The position of the pattern relative to the top-left corner of
			// the
			// shape bounding box.
			if (elem.position != null)
				serializer.attribute("", "position", elem.position.toString());
			// How the fill image keeps its aspect ratio
			if (elem.aspect != null)
				serializer.attribute("", "aspect", elem.aspect.toString());
			// Intermediate colors of a gradient fill
			if (elem.colors != null)
				serializer.attribute("", "colors", elem.colors.toString());
			// The angle of the fill
			if (elem.angle != null)
				serializer.attribute("", "angle", elem.angle.toString());
			// Written only when set.
			if (elem.alignshape != null)
				serializer.attribute("", "alignshape", elem.alignshape.toString());
			// The origin of a gradient
			if (elem.focus != null)
				serializer.attribute("", "focus", elem.focus.toString());
			// The size of a gradient
			if (elem.focussize != null)
				serializer.attribute("", "focussize", elem.focussize.toString());
			// Written only when set.
			if (elem.focusposition != null)
				serializer.attribute("", "focusposition", elem.focusposition.toString());
			// The method of interpolation between colors
			if (elem.method != null)
				serializer.attribute("", "method", elem.method.toString());
			// Office namespace.
			if (elem.detectmouseclick != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "detectmouseclick",
						elem.detectmouseclick.toString());
			// Office namespace.
			if (elem.title != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "title", elem.title.toString());
			// The second transparency level to use in the fill
			if (elem.opacity2 != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "opacity2", elem.opacity2.toString());
			// VML namespace.
			if (elem.recolor != null)
				serializer.attribute("", "recolor", elem.recolor.toString());
			// Whether the fill rotates with the shape
			if (elem.rotate != null)
				serializer.attribute("", "rotate", elem.rotate.toString());
			// The only attribute here in the relationships namespace.
			if (elem.id2 != null)
				serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
						elem.id2.toString());
			// Office namespace.
			if (elem.relid != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "relid", elem.relid.toString());

			// children
			Iterator<OfficeElement> it = elem.getMembers();
			// Children follow the attributes, in append order.
			while (it.hasNext()) {
				OfficeElement oelem = it.next();
				// Each child writes itself under its own tag name.
				oelem.serialize(oelem,serializer,oelem.getTagName());
			}
			// end tag
			serializer.endTag("urn:schemas-microsoft-com:vml",name);
		} catch (Exception e) {
			// Errors are printed and swallowed, so the output may hold an unclosed fill element.
			System.err.println("CT_Fill");
			System.err.println(e);
		}
	}

	/**
	 * Fixed serial version, the same as the other element classes.
	 */
	private static final long serialVersionUID = -1L;

}
