/*
 * Represents a graphical object frame as an ordered list of children: its non-visual part,
 * transform, graphic object and extension list. It writes them as one DrawingML element with no
 * attributes. Children are appended with appendMember, and serialize emits them in insertion order
 * between the tags, each through its own serialize.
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
public class CT_GvmlGraphicalObjectFrame extends OfficeElement{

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
		// Accepts these four types or their subclasses; a null member throws NullPointerException
		// at getClass.
		return CT_GvmlGraphicFrameNonVisual.class.isAssignableFrom(memberClass) ||

		CT_GraphicalObject.class.isAssignableFrom(memberClass) ||

		CT_Transform2D.class.isAssignableFrom(memberClass) ||

		CT_OfficeArtExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlGraphicalObjectFrame actualObject = (CT_GvmlGraphicalObjectFrame) object;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			Iterator<OfficeElement> iterator = actualObject.getMembers();
			while (iterator.hasNext()) {
				OfficeElement elem = iterator.next();
				// Data comes from the object argument rather than this, and each child gets itself
				// and the name from its own getTagName, so this frame never picks a child's tag.
				elem.serialize(elem, serializer, elem.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception e) {
			System.err.println("CT_GvmlGraphicalObjectFrame");
			System.err.println(e);
		}
	}

}
