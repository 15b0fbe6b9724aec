/*
 * Models a line-numbering settings element with two BigInteger and two string attributes, all of
 * them optional. serialize casts its argument to this type and writes the start tag in the main
 * namespace. It then writes each non-null attribute in the order countBy, start, distance,
 * restart, followed by each appended child under its own tag name, and closes the tag.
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
public  class CT_LineNumber extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public BigInteger countBy;
	@Nullable
	public BigInteger start;
	@Nullable
	public java.lang.String distance;
	@Nullable
	public java.lang.String restart;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LineNumber() {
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
			CT_LineNumber ce = (CT_LineNumber) officeElement;
			// Fields that are null are omitted; each set field is written as an attribute
			// after the start tag is written.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// With no braces, each if governs only the single
												// attribute call below it. With countBy 5 and start
												// 1 set, the element gets countBy="5" and start="1"
												// and nothing else.
												if (ce.countBy != null)
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"countBy", ce.countBy.toString());
												if (ce.start != null)
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"start", ce.start.toString());
												if (ce.distance != null)
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"distance", ce.distance.toString());
												if (ce.restart != null)
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"restart", ce.restart.toString());
							// Children follow the attributes because XmlSerializer rejects
							// attribute calls once content has been written after the start tag.
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The failure is printed to standard error and swallowed, so the caller returns
			// normally even if the end tag was never written.
			System.err.println("CT_LineNumber");
			System.err.println(e);
		}
	}
}
