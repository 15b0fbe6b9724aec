/*
 * Models a gradient fill element as two optional string attributes plus child elements, and writes
 * it back out as XML. appendMember keeps every child in one ordered list and also points the
 * matching typed field at it. serialize writes the attributes that are set, then the children in
 * the order they were appended. isValidateMember only checks a child's type, and appendMember does
 * not call it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GradientFillProperties extends OfficeElement {
	private static final long serialVersionUID = -1;

	// attriute
	@Nullable
	public String flip;

	@Nullable
	public String rotWithShape;

	// element
	public CT_GradientStopList gsLst;
	public CT_LinearShadeProperties lin;
	public CT_PathShadeProperties path;
	public CT_RelativeRect tileRect;

	/**
	 * Owns every appended child, including children of types that no typed field matches;
	 * serialize walks only this list, so assigning a typed field directly does not change the
	 * output.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_GradientFillProperties() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// A later child of the same type replaces the field's reference, while the earlier child
		// stays in members and is still written. For example, appending lin and then gsLst writes
		// lin first.
		if (CT_GradientStopList.class.isInstance(member)) {
			this.gsLst = (CT_GradientStopList) member;
		} else if (CT_LinearShadeProperties.class.isInstance(member)) {
			this.lin = (CT_LinearShadeProperties) member;
		} else if (CT_PathShadeProperties.class.isInstance(member)) {
			this.path = (CT_PathShadeProperties) member;
		} else if (CT_RelativeRect.class.isInstance(member)) {
			this.tileRect = (CT_RelativeRect) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_GradientStopList.class.isInstance(member)
				|| CT_LinearShadeProperties.class.isInstance(member)
				|| CT_PathShadeProperties.class.isInstance(member)
				|| CT_RelativeRect.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GradientFillProperties e = (CT_GradientFillProperties) element;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// attribute
			if (e.flip != null) {
				// An empty namespace makes the attribute unqualified, and each attribute is
				// written only when set. Attributes must come before any child, because the
				// serializer accepts them only directly after a start tag.
				serializer.attribute("", "flip", e.flip.toString());
			}

			if (e.rotWithShape != null) {
				serializer.attribute("", "rotWithShape",
						e.rotWithShape.toString());
			}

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
			// Any exception, including a failed cast of element, is only printed to standard error
			// with the class name. Callers see no failure, and any tags already written stay in
			// the output.
			System.err.println("CT_GradientFillProperties");
			System.err.println(ex);
		}
	}
}
