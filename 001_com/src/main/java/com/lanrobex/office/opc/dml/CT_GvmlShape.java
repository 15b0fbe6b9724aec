/*
 * Represents a shape as an ordered list of children: its non-visual part, shape properties, a text
 * shape, style and extension list. It writes them as one DrawingML element with no attributes.
 * Children are added with appendMember, optionally screened with isValidateMember, and serialize
 * writes them in insertion order, each through its own serialize.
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
public class CT_GvmlShape extends OfficeElement{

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
		// CT_GvmlTextShape is accepted here as a child of a shape, and subclasses of every listed
		// type pass as well.
		return CT_GvmlShapeNonVisual.class.isAssignableFrom(memberClass) ||

		CT_ShapeProperties.class.isAssignableFrom(memberClass) ||

		CT_GvmlTextShape.class.isAssignableFrom(memberClass) ||

		CT_ShapeStyle.class.isAssignableFrom(memberClass) ||

		CT_OfficeArtExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GvmlShape actualObject = (CT_GvmlShape) object;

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
			// Errors are printed to standard error and swallowed, so serialize returns normally
			// even when output stopped partway.
			System.err.println("CT_GvmlShape");
			System.err.println(e);
		}
	}

}
