/*
 * Describes one caption definition as public attribute fields plus ordered child elements, and
 * writes it as a single WordprocessingML element through an XmlSerializer. serialize opens a tag
 * under the caller's name and writes the required name attribute, then the optional ones that are
 * set. It then nests each child in append order and closes the tag.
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
public class CT_Caption extends OfficeElement{
	/**
	 * Required: written unconditionally, so a null name makes toString throw before any other
	 * attribute is written.
	 */
	@Nonnull
	public String name;
	@Nullable
	public String pos;
	@Nullable
	public String chapNum;
	@Nullable
	public String noLabel;
	@Nullable
	public String sep;
	/**
	 * Written as decimal text via BigInteger.toString, so 1 becomes "1".
	 */
	@Nullable
	public BigInteger heading;
	@Nullable
	public String numFmt;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Caption() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element, and appendMember does not consult it.
		return false;
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		// Nullable attributes are written only when set. When an exception occurs, it is caught and
		// printed, and only the tags and attributes written before it remain in s.
		try {
			// A ClassCastException from this cast, when object is another type, is caught below
			// like any other failure.
			CT_Caption obj = (CT_Caption) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", obj.name.toString());
			if (obj.pos != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos", obj.pos.toString());
			if (obj.chapNum != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapNum", obj.chapNum.toString());
			// Attributes are written in the fixed order pos, chapNum, heading, noLabel, numFmt,
			// sep, which differs from the field declaration order.
			if (obj.heading != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "heading", obj.heading.toString());
			if (obj.noLabel != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noLabel", obj.noLabel.toString());
			if (obj.numFmt != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt", obj.numFmt.toString());
			if (obj.sep != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep", obj.sep.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Caption");
			System.err.println(e);
		}
	}
}
