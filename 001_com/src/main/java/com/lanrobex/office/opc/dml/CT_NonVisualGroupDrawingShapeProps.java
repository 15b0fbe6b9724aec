/*
 * Holds the non-visual children of a group shape and writes them as one DrawingML element with no
 * attributes. Children are stored as given, in order, with no typed fields, and serialize has each
 * write itself under its own tag name.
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
public class CT_NonVisualGroupDrawingShapeProps extends OfficeElement {

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Stores without validation; call isValidateMember first to keep only group-locking or
		// extension children.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass() makes a null member throw NullPointerException; isAssignableFrom lets
		// subclasses of the allowed types through.
		Class<? extends OfficeElement> me = member.getClass();
		return
				CT_GroupLocking.class.isAssignableFrom(me) ||
						CT_OfficeArtExtensionList.class.isAssignableFrom(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualGroupDrawingShapeProps element = (CT_NonVisualGroupDrawingShapeProps) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// An empty list yields an element with only start and end tags.
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualGroupDrawingShapeProps");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
