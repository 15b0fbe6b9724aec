/*
 * Models phonetic properties: a fontId plus type and alignment, which start at "noConversion" and
 * "left" via ITypeFormatter. serialize writes all three attributes unconditionally on an
 * unqualified start tag, then any children, then the end tag; isValidateMember returns false for
 * any member.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_PhoneticPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Starts null despite the annotation; it must be assigned before serialize, or the toString
	 * call throws, the catch prints it, and output stops after the start tag.
	 */
	@Nonnull
	public Long fontId;
	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("noConversion");
	@Nullable
	public String alignment = ITypeFormatter.StringFormatter.valueOf("left");

	@Nonnull
	private List<OfficeElement> members;

	public CT_PhoneticPr() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PhoneticPr myself = (CT_PhoneticPr) officeElement;
			xmlSerializer.startTag(null, tag);
			xmlSerializer.attribute("", "fontId", myself.fontId.toString());
			// Setting type or alignment to null fails the same way, since neither is checked.
			xmlSerializer.attribute("", "type", myself.type.toString());
			xmlSerializer.attribute("", "alignment", myself.alignment.toString());
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag(null, tag);
		} catch (Exception exception) {
			System.err.println("CT_PhoneticPr");
			System.err.println(exception);
		}
	}

}
