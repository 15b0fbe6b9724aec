/*
 * Holds the group shape properties as an ordered list of child elements plus an optional bwMode
 * attribute, and writes them out as one DrawingML element. Callers fill the list with
 * appendMember, may screen a candidate first with isValidateMember, and then call serialize.
 * serialize opens the tag, adds bwMode, writes each child in insertion order by calling that
 * child's own serialize, and closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupShapeProperties extends OfficeElement{

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nullable
	public String bwMode;

	public Iterator<OfficeElement> getMembers() {
		// The iterator is live over the list, so remove() on it deletes from this element, and
		// appending while serialize is looping may make the LinkedList iterator throw
		// ConcurrentModificationException.
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Subclasses of the listed types pass too, because isAssignableFrom accepts them, and a
		// null member throws NullPointerException at getClass.
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_GroupTransform2D.class.isAssignableFrom(memberClass) ||

		CT_NoFillProperties.class.isAssignableFrom(memberClass) ||

		CT_SolidColorFillProperties.class.isAssignableFrom(memberClass) ||

		CT_GradientFillProperties.class.isAssignableFrom(memberClass) ||

		CT_BlipFillProperties.class.isAssignableFrom(memberClass) ||

		CT_PatternFillProperties.class.isAssignableFrom(memberClass) ||

		CT_GroupFillProperties.class.isAssignableFrom(memberClass) ||

		CT_EffectList.class.isAssignableFrom(memberClass) ||

		CT_EffectContainer.class.isAssignableFrom(memberClass) ||

		CT_Scene3D.class.isAssignableFrom(memberClass) ||

		CT_OfficeArtExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GroupShapeProperties actualObject = (CT_GroupShapeProperties) object;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// XmlSerializer accepts attributes only right after startTag and before any content,
			// so this must come before the member loop.
			if (actualObject.bwMode != null) {
				serializer.attribute("",

				"bwMode",

				actualObject.bwMode.toString());
			}

			Iterator<OfficeElement> iterator = actualObject.getMembers();
			while (iterator.hasNext()) {
				OfficeElement elem = iterator.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception e) {
			// Any exception, including a ClassCastException when object is not this type, is
			// printed to standard error and swallowed, so serialize returns normally.
			System.err.println("CT_GroupShapeProperties");
			System.err.println(e);
		}
	}

}
