/*
 * Groups the non-visual drawing and connector properties of a connector into an ordered child list
 * and writes them as one DrawingML element with no attributes. serialize casts its object
 * argument, opens the tag, lets each child serialize itself under its own tag name in insertion
 * order, and closes the tag.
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
public class CT_GvmlConnectorNonVisual extends OfficeElement{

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
		return CT_NonVisualDrawingProps.class.isAssignableFrom(memberClass) ||

		CT_NonVisualConnectorProperties.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlConnectorNonVisual actualObject = (CT_GvmlConnectorNonVisual) object;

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
			// A failure anywhere, such as object not being this type, is printed to standard
			// error, and serialize then returns normally.
			System.err.println("CT_GvmlConnectorNonVisual");
			System.err.println(e);
		}
	}

}
