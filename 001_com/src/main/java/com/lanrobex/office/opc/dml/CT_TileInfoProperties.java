/*
 * Holds six optional string attributes and a child list for a DrawingML element. serialize writes
 * the attributes in a fixed order, tx, ty, sx, sy, flip, algn, skipping any that are null. It then
 * writes the children in insertion order and closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TileInfoProperties extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * None of these attributes has a default; any left null is omitted by serialize.
	 */
	public @Nullable
	String tx;

	public @Nullable
	String ty;

	public @Nullable
	String sx;

	public @Nullable
	String sy;

	public @Nullable
	String flip;

	public @Nullable
	String algn;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Always false, so no child type counts as valid.
	 */
	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		
		// No member validation.
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			// A non-CT_TileInfoProperties argument fails here, before any tag is written, and the
			// error is only printed.
			CT_TileInfoProperties o = (CT_TileInfoProperties) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// Each attribute is written only when set; null ones are omitted.
			if (o.tx != null)
				serializer.attribute("", "tx",
						o.tx.toString());
			if (o.ty != null)
				serializer.attribute("", "ty",
						o.ty.toString());
			if (o.sx != null)
				serializer.attribute("", "sx",
						o.sx.toString());
			if (o.sy != null)
				serializer.attribute("", "sy",
						o.sy.toString());
			if (o.flip != null)
				serializer.attribute("", "flip",
						o.flip.toString());
			if (o.algn != null)
				serializer.attribute("", "algn",
						o.algn.toString());
			// Children come after every attribute because an XmlSerializer accepts attribute calls
			// only directly after startTag. Moving this loop above them would make the attribute
			// calls fail.
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				c.serialize(c, serializer, c.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							_name);
		} catch (Exception e) {
			System.err.println("CT_TileInfoProperties");
			System.err.println(e);
		}
	}
}
