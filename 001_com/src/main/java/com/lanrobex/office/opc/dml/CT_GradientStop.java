/*
 * Models one gradient stop as a required position attribute plus color children, and writes it
 * back out as XML. appendMember stores each child in an ordered list and points the field for its
 * color type at it. serialize writes pos, then the children in the order they were appended.
 * isValidateMember accepts the six color types, but appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GradientStop extends OfficeElement {
	private static final long serialVersionUID = -1;

	// attribute
	@Nonnull
	public String pos;

	// element
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClrl;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	/**
	 * Holds every appended child in order; serialize walks only this list, so assigning one of the
	 * color fields directly does not add anything to the output.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_GradientStop() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// Each branch keeps only the latest child of its color type. Earlier children of that type
		// remain in members and are still written.
		if (CT_ScRgbColor.class.isInstance(member)) {
			this.scrgbClr = (CT_ScRgbColor) member;
		} else if (CT_SRgbColor.class.isInstance(member)) {
			this.srgbClrl = (CT_SRgbColor) member;
		} else if (CT_HslColor.class.isInstance(member)) {
			this.hslClr = (CT_HslColor) member;
		} else if (CT_SystemColor.class.isInstance(member)) {
			this.sysClr = (CT_SystemColor) member;
		} else if (CT_SchemeColor.class.isInstance(member)) {
			this.schemeClr = (CT_SchemeColor) member;
		} else if (CT_PresetColor.class.isInstance(member)) {
			this.prstClr = (CT_PresetColor) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_ScRgbColor.class.isInstance(member)
				|| CT_SRgbColor.class.isInstance(member)
				|| CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member)
				|| CT_SchemeColor.class.isInstance(member)
				|| CT_PresetColor.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GradientStop e = (CT_GradientStop) element;
			// pos is written with no null check. If pos is null, toString throws right after this
			// start tag, and the catch below returns without writing the end tag.
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// attribute
			serializer.attribute("", "pos", e.pos.toString());

			// element
			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el, serializer, el.getTagName());
			}

			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception ex) {
			System.err.println("CT_GradientStop");
			System.err.println(ex);
		}
	}
}
