/*
 * Describes a WordprocessingML page border element. It carries a required val and optional colour,
 * theme, size, spacing, shadow and frame attributes in the main namespace, plus three optional
 * attributes in the relationships namespace and any child elements. serialize writes the start
 * tag, then every set attribute in a fixed order, then each child under its own tag name in append
 * order, then the end tag. Optional fields left null are skipped, so an instance with only val set
 * produces an element with a single attribute.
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
public class CT_TopPageBorder extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	/**
	 * Required: a null val throws inside serialize after the start tag is written, and the error
	 * is only printed.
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
	 * Written with BigInteger.toString, so a value of 24 becomes the attribute text "24" in base
	 * ten.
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
	public String id;	// serialized in the relationships namespace
	@Nullable
	public String topLeft;	// serialized in the relationships namespace
	@Nullable
	public String topRight;	// serialized in the relationships namespace
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> c;
		c = member.getClass();
		boolean isNotValid;
		isNotValid = false;
		return isNotValid;
	}

	/**
	 * Attribute order in the output follows the statement order below, whatever order the fields
	 * were set in. Any exception is printed to standard error and swallowed, so the caller gets no
	 * signal that the element is incomplete.
	 */
	public void serialize(OfficeElement value, XmlSerializer s, String tagName) {
		try {
			CT_TopPageBorder v = (CT_TopPageBorder) value;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", v.val.toString());
			// optional attributes are only written when set
			if (v.color != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", v.color.toString());
			if (v.themeColor != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor", v.themeColor.toString());
			if (v.themeTint != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint", v.themeTint.toString());
			if (v.themeShade != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade", v.themeShade.toString());
			if (v.sz != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz", v.sz.toString());
			if (v.space != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space", v.space.toString());
			if (v.shadow != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow", v.shadow.toString());
			if (v.frame != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame", v.frame.toString());
			
			if (v.id != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", v.id.toString());
			if (v.topLeft != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "topLeft", v.topLeft.toString());
			if (v.topRight != null) s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "topRight", v.topRight.toString());
			
			Iterator<OfficeElement> memberIt;
			memberIt = v.getMembers();
			OfficeElement member;
			while (memberIt.hasNext()){
				member = memberIt.next();
				// Children follow all attributes, because XmlPull accepts no attribute once child
				// content has begun.
				member.serialize(member, s, member.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
		    System.err.println("CT_TopPageBorder");
            System.err.println(e);
		}
		
	}
	
	@Nonnull
	private List<OfficeElement> members;

	public CT_TopPageBorder() {
		this.members = new LinkedList<OfficeElement>();
	}
}
