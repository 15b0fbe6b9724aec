/*
 * Holds an ordered list of child elements, mainly color elements, and writes them inside one
 * DrawingML element that has no attributes. appendMember keeps every member in the list and also
 * stores it in the public field for its color type, so each field holds the last member of that
 * type. With two sRGB colors appended, srgbClr refers to the second, while both stay in the list
 * and both are written. serialize writes the children in insertion order under their own tag
 * names.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Alpha Inverse Effect.
 */
@NotThreadSafe
public class CT_AlphaInverseEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_ScRgbColor scrgbClr;

	public CT_SRgbColor srgbClr;

	public CT_HslColor hslClr;

	public CT_SystemColor sysClr;

	public CT_SchemeColor schemeClr;

	public CT_PresetColor prstClr;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AlphaInverseEffect() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// The checks are exclusive, so a member sets at most one field; members of any other type
		// are listed but set no field.
		if (CT_ScRgbColor.class.isInstance(member))
			scrgbClr = (CT_ScRgbColor) member;
		else if (CT_SRgbColor.class.isInstance(member))
			srgbClr = (CT_SRgbColor) member;
		else if (CT_HslColor.class.isInstance(member))
			hslClr = (CT_HslColor) member;
		else if (CT_SystemColor.class.isInstance(member))
			sysClr = (CT_SystemColor) member;
		else if (CT_SchemeColor.class.isInstance(member))
			schemeClr = (CT_SchemeColor) member;
		else if (CT_PresetColor.class.isInstance(member))
			prstClr = (CT_PresetColor) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// This tests the member itself, so the result is true for every color member.
		return (CT_ScRgbColor.class.isInstance(member)
				|| CT_SRgbColor.class.isInstance(member)
				|| CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member)
				|| CT_SchemeColor.class.isInstance(member) || CT_PresetColor.class
					.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AlphaInverseEffect item = (CT_AlphaInverseEffect) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			// Exceptions are printed to standard error and swallowed, so the caller returns
			// normally.
			System.err.println("CT_AlphaInverseEffect");
			System.err.println(e);
		}
	}
}
