/*
 * Groups the non-visual drawing properties and the non-visual picture properties of a picture into
 * an ordered child list and writes them as one DrawingML element with no attributes. serialize
 * casts its object argument, opens the tag, writes each child in insertion order through the
 * child's own serialize, and closes the tag.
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
public class CT_GvmlPictureNonVisual extends OfficeElement{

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
		// Only these two types and their subclasses pass; appendMember adds anything, so this
		// check is left to the caller.
		return CT_NonVisualDrawingProps.class.isAssignableFrom(memberClass) ||

		CT_NonVisualPictureProperties.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlPictureNonVisual actualObject = (CT_GvmlPictureNonVisual) object;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			Iterator<OfficeElement> iterator = actualObject.getMembers();
			while (iterator.hasNext()) {
				OfficeElement elem = iterator.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception e) {
			System.err.println("CT_GvmlPictureNonVisual");
			System.err.println(e);
		}
	}

}
