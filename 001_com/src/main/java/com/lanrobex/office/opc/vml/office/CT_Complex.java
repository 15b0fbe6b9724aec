/*
 * Writes an Office-namespace element whose only attribute is an optional ext in the VML namespace,
 * followed by the appended child elements in insertion order. isValidateMember rejects every
 * member, while appendMember adds any.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for Complex
 *
 */

@NotThreadSafe
public class CT_Complex extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public
	@Nullable
	java.lang.String ext;
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_Complex self = (CT_Complex) obj;
			// Writes out pending serializer output before this element's start tag.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// A null ext leaves the element without attributes, while an empty string still
			// produces an empty ext value.
			if (self.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", self.ext.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// Failures are printed and swallowed, so output may stop partway with this element
			// left open.
			System.err.println("CT_Complex");
			System.err.println(e);
		}
	}
}
