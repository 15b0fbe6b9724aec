/*
 * Models a WordprocessingML element with three optional string attributes and writes it through an
 * XmlPull serializer. Children are kept in an insertion-ordered list, added by appendMember and
 * walked by getMembers. serialize opens the tag in the main namespace, adds each attribute that is
 * set, serializes each child under that child's own tag name, and then closes the tag.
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

@NotThreadSafe
public  class CT_Language extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String eastAsia;
	@Nullable
	public java.lang.String val;
	@Nullable
	public java.lang.String bidi;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Language() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e) {
		// this element accepts no child members
		e.getClass();
		return false;
	}
	public void serialize(OfficeElement officeElement, XmlSerializer s,
			String ln) {

		try {
			CT_Language ce = (CT_Language) officeElement;
			// Attributes left null are not written.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// Attributes are written before any child, because
												// XmlSerializer accepts attribute calls only
												// directly after startTag. For example, with only
												// val set to "en-US", the element gets a single val
												// attribute.
												if (ce.val != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());
												}
												if (ce.eastAsia != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"eastAsia", ce.eastAsia.toString());
												}
												if (ce.bidi != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"bidi", ce.bidi.toString());
												}
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// Any exception is printed to standard error and not rethrown, so the caller returns
			// normally even if the output stopped partway.
			System.err.println("CT_Language");
			System.err.println(e);
		}
	}
}
