/*
 * Models a pattern fill: an optional patternType attribute and child elements that
 * isValidateMember limits to CT_Color and its subclasses. serialize writes the start tag, the
 * attribute when set, each child in insertion order, then the end tag.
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
public class CT_PatternFill extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String patternType;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PatternFill() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Nothing checks isValidateMember here; any element appended is written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return CT_Color.class.isAssignableFrom(clazz) || CT_Color.class.isAssignableFrom(clazz);
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PatternFill myself = (CT_PatternFill) officeElement;
			// The null namespace writes the tag with no namespace, unlike the
			// SpreadsheetML-qualified tags of most other elements here.
			xmlSerializer.startTag(null, tag);
			// patternType is optional and is written only when set. Nothing sets it by default.
			if (myself.patternType != null) {
				xmlSerializer.attribute("", "patternType", myself.patternType.toString());
			}
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag(null, tag);
		} catch (Exception exception) {
			System.err.println("CT_PatternFill");
			System.err.println(exception);
			// Wrapping in RuntimeException lets the failure leave serialize, whose signature
			// declares no checked exceptions.
			throw new RuntimeException(exception);
		}
	}

}
