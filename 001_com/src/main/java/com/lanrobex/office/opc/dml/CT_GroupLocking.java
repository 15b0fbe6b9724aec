/*
 * Models group-locking flags as seven optional Boolean attributes plus child elements, and writes
 * them back out as XML. Each flag starts from the formatter's reading of "false" and is written
 * only when non-null. Children added through appendMember are kept in order and written after the
 * flags. isValidateMember accepts only extension lists, but appendMember neither checks that nor
 * keeps a typed field, so members is the only record of a child.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupLocking extends OfficeElement {
	private static final long serialVersionUID = -1;

	// attribute
	@Nullable
	public Boolean noGrp = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noUngrp = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noSelect = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noRot = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noChangeAspect = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean noMove = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean noResize = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Field initialisers run before this body, so each flag already holds whatever
	 * ITypeFormatter.BooleanFormatter returned for "false". Boolean.toString later writes a
	 * non-null flag as true or false.
	 */
	public CT_GroupLocking() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only extension lists pass this check, yet the class has no extLst field. An accepted
		// list can be reached only by iterating getMembers.
		if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each of the seven flags is written when it is not null; a flag set to null is omitted.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GroupLocking e = (CT_GroupLocking) element;
			// The flags are written in a fixed order right after the start tag and before any
			// child, because attributes cannot follow a nested tag.
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// attribute
			if (e.noGrp != null) serializer.attribute("", "noGrp", e.noGrp.toString());

			if (e.noUngrp != null) serializer.attribute("", "noUngrp", e.noUngrp.toString());

			if (e.noSelect != null) serializer.attribute("", "noSelect", e.noSelect.toString());

			if (e.noRot != null) serializer.attribute("", "noRot", e.noRot.toString());

			if (e.noChangeAspect != null) serializer.attribute("", "noChangeAspect",
					e.noChangeAspect.toString());

			if (e.noMove != null) serializer.attribute("", "noMove", e.noMove.toString());

			if (e.noResize != null) serializer.attribute("", "noResize", e.noResize.toString());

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
			// Any exception, including a failed cast of element, is only printed with the class
			// name, and tags already written are left in the output.
			System.err.println("CT_GroupLocking");
			System.err.println(ex);
		}
	}
}
