/*
 * Models one bottom page-border element as public attribute fields plus an ordered list of child
 * elements, and writes it as XML through an XmlPull XmlSerializer. Callers set the fields and
 * append children, then call serialize. serialize emits the start tag under the caller's name, one
 * attribute per set field, each child in append order, and the end tag.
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
public class CT_BottomPageBorder extends OfficeElement{
	/**
	 * Required: serialize calls val.toString() unconditionally, so a null val throws a
	 * NullPointerException that the catch prints, leaving the start tag open.
	 */
	@Nonnull
	public String val;
	@Nullable
	public String color;
	@Nullable
	public String themeColor;
	@Nullable
	public String themeTint;
	@Nullable
	public String themeShade;
	/**
	 * Written as BigInteger decimal text, so a value of 12 appears as "12".
	 */
	@Nullable
	public BigInteger sz;
	@Nullable
	public BigInteger space;
	@Nullable
	public String shadow;
	@Nullable
	public String frame;
	@Nullable
	public String id;
	@Nullable
	public String bottomLeft;
	@Nullable
	public String bottomRight;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_BottomPageBorder() {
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
		// Returns false for every non-null element, and appendMember does not call this check.
		return false;
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_BottomPageBorder obj = (CT_BottomPageBorder) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			if (obj.color != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", obj.color.toString());
			if (obj.themeColor != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", obj.themeColor.toString());
			if (obj.themeTint != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", obj.themeTint.toString());
			if (obj.themeShade != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", obj.themeShade.toString());
			if (obj.sz != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz", obj.sz.toString());
			if (obj.space != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space", obj.space.toString());
			if (obj.shadow != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow", obj.shadow.toString());
			if (obj.frame != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame", obj.frame.toString());
			// id, bottomLeft and bottomRight go into the relationships namespace, not the
			// WordprocessingML one used for the other attributes.
			if (obj.id != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", obj.id.toString());
			if (obj.bottomLeft != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "bottomLeft", obj.bottomLeft.toString());
			if (obj.bottomRight != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "bottomRight", obj.bottomRight.toString());
			// Each child receives itself as the object argument along with its own tag name, so
			// its serialize casts to its own class.
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_BottomPageBorder");
			System.err.println(e);
		}
	}
}
