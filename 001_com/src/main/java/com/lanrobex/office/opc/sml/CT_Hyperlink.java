/*
 * Models an element with a required ref string and four optional string attributes, written with
 * no namespace. serialize writes each attribute that passes its null check, then the appended
 * children in order, then the end tag. Errors are printed to standard error rather than thrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Hyperlink extends com.lanrobex.office.opc.OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Has no default. serialize skips the ref attribute when the null check finds no value,
	 * instead of failing.
	 */
	@Nonnull
	public java.lang.String ref;

	@Nullable
	public java.lang.String id;

	@Nullable
	public java.lang.String location;

	@Nullable
	public java.lang.String tooltip;

	@Nullable
	public java.lang.String display;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every non-null obj, so no child type is accepted. appendMember does not
	 * check this.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer,
			String localName) {
		try {
			// The child loop in the container passes each item as its own parentObj, so in those
			// calls elem and this are the same object.
			CT_Hyperlink elem = (CT_Hyperlink) parentObj;
			// A null namespace starts the tag with no namespace. Most sibling classes use the
			// spreadsheet main namespace instead.
			serializer.startTag(null, localName);
			if (ref != null) {

				serializer.attribute("", "ref",
						elem.ref.toString());
			}
			if (id != null) {

				// The relationship id is written with the literal name r:id under an empty
				// namespace. The r prefix is not declared by this method.
				serializer.attribute("", "r:id",
						elem.id.toString());
			}
			if (location != null) {

				serializer.attribute("", "location",
						elem.location.toString());
			}
			if (tooltip != null) {

				serializer.attribute("", "tooltip",
						elem.tooltip.toString());
			}
			if (display != null) {

				serializer.attribute("", "display",
						elem.display.toString());
			}
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag(null, localName);
		} catch (Exception ex) {
			System.err.println("CT_Hyperlink");
			System.err.println(ex);
		}
	}

}
