/*
 * Represents a shape group as an ordered list of children and writes it as one DrawingML element
 * with no attributes. The children are the group's non-visual part and properties, shapes,
 * connectors, pictures, frames and further groups. Because a group may contain groups, serialize
 * recurses depth-first. Each child's whole subtree is written before the next sibling starts.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GvmlGroupShape extends OfficeElement{

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		// CT_GvmlGroupShape itself is accepted, which is what allows nesting, and any subclass of
		// a listed type passes as well.
		return CT_GvmlGroupShapeNonVisual.class.isAssignableFrom(memberClass) ||

		CT_GroupShapeProperties.class.isAssignableFrom(memberClass) ||

		CT_GvmlTextShape.class.isAssignableFrom(memberClass) ||

		CT_GvmlShape.class.isAssignableFrom(memberClass) ||

		CT_GvmlConnector.class.isAssignableFrom(memberClass) ||

		CT_GvmlPicture.class.isAssignableFrom(memberClass) ||

		CT_GvmlGraphicalObjectFrame.class.isAssignableFrom(memberClass) ||

		CT_GvmlGroupShape.class.isAssignableFrom(memberClass) ||

		CT_OfficeArtExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlGroupShape actualObject = (CT_GvmlGroupShape) object;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			Iterator<OfficeElement> iterator = actualObject.getMembers();
			while (iterator.hasNext()) {
				OfficeElement elem = iterator.next();
				// Each child is written under the name from its own getTagName, in the order it
				// was appended.
				elem.serialize(elem, serializer, elem.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception e) {
			System.err.println("CT_GvmlGroupShape");
			System.err.println(e);
			// Unlike the other elements shown, a failure here is rethrown after printing, so an
			// exception that reaches this catch stops the caller's serialization.
			throw new RuntimeException(e);
		}
	}

}
