/*
 * Represents a connector as an ordered list of child elements, with no attributes of its own, and
 * writes it as one DrawingML element. Children are added with appendMember and can be screened
 * with isValidateMember. serialize writes them in insertion order between the start and end tags,
 * each through the child's own serialize.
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
public class CT_GvmlConnector extends OfficeElement{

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
		// Accepts the non-visual part, shape properties, style and extension list types or any
		// subclass of them; appendMember does not call this, so screening is up to the caller.
		return CT_GvmlConnectorNonVisual.class.isAssignableFrom(memberClass) ||

		CT_ShapeProperties.class.isAssignableFrom(memberClass) ||

		CT_ShapeStyle.class.isAssignableFrom(memberClass) ||

		CT_OfficeArtExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlConnector actualObject = (CT_GvmlConnector) object;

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
			System.err.println("CT_GvmlConnector");
			System.err.println(e);
		}
	}

}
