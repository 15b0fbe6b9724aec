/*
 * Models a border line description and copies it into one XML element: a required val plus
 * optional color, theme, size, spacing, shadow and frame attributes, all held as strings.
 * serialize writes the element named by the caller, then val, then each non-null optional
 * attribute in a fixed order. It then writes any appended children and the end tag. Errors are
 * printed to stderr and rethrown as RuntimeException.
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
public class CT_Border extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_Border() {
    }
    
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
    }
    
    public void appendMember(OfficeElement member) {
		this.members.add(member);

    }

    public boolean isValidateMember(OfficeElement member) {
		return false;
    }
     /**
      * Required. It is written unconditionally, so a null val throws inside serialize, and the
      * exception is printed and rethrown to the caller.
      */
     @Nonnull
     public String val;
     /**
      * Every optional attribute is a raw string passed through unchanged. Nothing here parses or
      * checks its format, so a stored sz of "4" appears in the output exactly as "4".
      */
     @Nullable
     public String color;
     @Nullable
     public String themeColor;
     @Nullable
     public String themeTint;
     @Nullable
     public String themeShade;
     @Nullable
     public String sz;
     @Nullable
     public String space;
     @Nullable
     public String shadow;
     @Nullable
     public String frame;

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer,
			String tag) {
		try {
			CT_Border e = (CT_Border) elem;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

			// val comes first and is written even when every optional field is null.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());

			// Each optional attribute is written only when non-null. For example, val "single" and
			// sz "4" with everything else null yield a start tag carrying just val and sz, in that
			// order.
			if (e.color != null)
				serializer
						.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color", e.color.toString());
			if (e.themeColor != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor",
						e.themeColor.toString());
			if (e.themeTint != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint",
						e.themeTint.toString());
			if (e.themeShade != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade",
						e.themeShade.toString());
			if (e.sz != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz", e.sz.toString());
			if (e.space != null)
				serializer
						.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space", e.space.toString());
			if (e.shadow != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow",
						e.shadow.toString());
			if (e.frame != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame", e.frame.toString());

			Iterator<OfficeElement> it = e.getMembers();

			while (it.hasNext()) {
				OfficeElement node = it.next();
				node.serialize(node, serializer, node.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_Border");
			System.err.println(e);
			// Rethrowing as a RuntimeException carries checked IOExceptions from the serializer
			// out of a method that declares none.
			throw new RuntimeException(e);
		}

	}

}
