/*
 * Represents a document background with four optional colour-related string attributes and an
 * ordered list of child elements. serialize writes the start tag, then each attribute only when
 * its field is non-null, in the fixed order color, themeColor, themeTint, themeShade. It then
 * writes the children in append order and finally the end tag.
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
public class CT_Background extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public String color;

	@Nullable
	public String themeColor;

	@Nullable
	public String themeTint;

	@Nullable
	public String themeShade;

	public CT_Background() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Only CT_Drawing children pass this check, and appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Drawing.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_Background element = (CT_Background) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// With all four fields null, the element is written with no attributes. For example,
			// setting only themeColor and themeShade yields exactly those two attributes, in that
			// order.
			if (element.color != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color",
						element.color.toString());
			}
			if (element.themeColor != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor",
						element.themeColor.toString());
			}
			if (element.themeTint != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint",
						element.themeTint.toString());
			}
			if (element.themeShade != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade",
						element.themeShade.toString());
			}

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			// Exceptions are printed with the class name and swallowed, so the caller sees a
			// normal return.
			System.err.println("CT_Background");
			System.err.println(e);
		}
	}
}
