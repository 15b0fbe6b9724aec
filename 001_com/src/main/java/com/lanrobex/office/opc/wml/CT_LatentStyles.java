/*
 * Models a latent-styles container element with six optional attributes, two of them BigInteger
 * values, whose only accepted child type is CT_LsdException. Children are appended in order to a
 * private list. serialize writes the start tag, then each non-null attribute in declaration order,
 * then every child under its own tag name, and finally the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public  class CT_LatentStyles extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String defLockedState;
	@Nullable
	public BigInteger defUIPriority;
	@Nullable
	public java.lang.String defSemiHidden;
	@Nullable
	public java.lang.String defUnhideWhenUsed;
	@Nullable
	public java.lang.String defQFormat;
	@Nullable
	public BigInteger count;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LatentStyles() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Any element is stored here; isValidateMember is not consulted, so the list can hold
		// types that method rejects.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e) {
		// isInstance also accepts subclasses of CT_LsdException, and it returns false for a null
		// argument rather than throwing.
		if (CT_LsdException.class.isInstance(e)) {
			return true;
		}
		return false;
	}
	public void serialize(OfficeElement officeElement, XmlSerializer s,
			String ln) {

		try {
			CT_LatentStyles ce = (CT_LatentStyles) officeElement;
			// All six attributes, including the BigInteger ones, are optional here: a null field is
			// simply not written.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												if (ce.defLockedState != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defLockedState", ce.defLockedState.toString());
												}
												// toString writes a BigInteger in decimal, so a
												// defUIPriority of 99 becomes the attribute text 99.
												if (ce.defUIPriority != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defUIPriority", ce.defUIPriority.toString());
												}
												if (ce.defSemiHidden != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defSemiHidden", ce.defSemiHidden.toString());
												}
												if (ce.defUnhideWhenUsed != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defUnhideWhenUsed", ce.defUnhideWhenUsed.toString());
												}
												if (ce.defQFormat != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defQFormat", ce.defQFormat.toString());
												}
												if (ce.count != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"count", ce.count.toString());
												}
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				// Each child is passed to its own serialize as both receiver and argument, with
				// its own tag name, so nesting recurses to any depth.
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// Any exception, including a ClassCastException when officeElement is another type, is
			// printed and not rethrown, so the output may be left with an open tag.
			System.err.println("CT_LatentStyles");
			System.err.println(e);
		}
	}
}
