/*
 * Models a WordprocessingML permission element with a required id, an optional
 * displacedByCustomXml attribute and an ordered list of child elements. appendMember keeps
 * children in insertion order. serialize opens the tag in the main namespace, writes id, writes
 * displacedByCustomXml only when non-null, writes each child under that child's own tag name, then
 * closes the tag. Any exception is printed to stderr and not rethrown, so id must be set before
 * serializing.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * XML Schema: Class CT_Perm
 * 
 */
@NotThreadSafe
public class CT_Perm extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String id;

	@Nullable
	public String displacedByCustomXml;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Perm() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every non-null member, so no child type passes this check; appendMember
	 * does not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		return false
		;
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			// A caller passing an element that is not a CT_Perm gets a ClassCastException, which
			// the catch below prints.
			final CT_Perm e = (CT_Perm) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", e.id.toString());
			if (e.displacedByCustomXml != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml", e.displacedByCustomXml.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_Perm");
			System.err.println(e);
		}
	}

}
