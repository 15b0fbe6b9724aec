/*
 * Holds a group transform made of the rot, flipH and flipV attributes plus an ordered list of
 * child point and size elements, and writes them as one DrawingML element. appendMember builds the
 * child list, isValidateMember can screen candidates, and serialize writes the three attributes
 * first and then each child in insertion order through the child's own serialize.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupTransform2D extends OfficeElement{

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public Integer rot = ITypeFormatter.IntegerFormatter.valueOf("0");

	@Nullable
	public Boolean flipH = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean flipV = ITypeFormatter.BooleanFormatter.valueOf("false");

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		// Only CT_Point2D, CT_PositiveSize2D or their subclasses pass, and a null member throws
		// NullPointerException at getClass.
		return CT_Point2D.class.isAssignableFrom(memberClass) ||

		CT_PositiveSize2D.class.isAssignableFrom(memberClass) ||

		CT_Point2D.class.isAssignableFrom(memberClass) ||

		CT_PositiveSize2D.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GroupTransform2D actualObject = (CT_GroupTransform2D) object;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// rot, flipH and flipV are written even at their defaults; any of them set to null
			// is omitted.
			if (actualObject.rot != null)
			serializer.attribute("",

			"rot",

			actualObject.rot.toString());

			if (actualObject.flipH != null)
			serializer.attribute("",

			"flipH",

			actualObject.flipH.toString());

			if (actualObject.flipV != null)
			serializer.attribute("",

			"flipV",

			actualObject.flipV.toString());
			// Children come after all three attributes because XmlSerializer rejects attributes
			// once content has started inside the open tag.
			Iterator<OfficeElement> iterator = actualObject.getMembers();
			while (iterator.hasNext()) {
				OfficeElement elem = iterator.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception e) {
			// Failures are printed to standard error and swallowed, so the caller sees a normal
			// return.
			System.err.println("CT_GroupTransform2D");
			System.err.println(e);
		}
	}

}
