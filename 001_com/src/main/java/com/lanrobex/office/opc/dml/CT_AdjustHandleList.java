/*
 * Holds an ordered list of adjust handle elements and writes them inside one DrawingML element
 * that has no attributes. appendMember keeps every member in the list and also stores the member
 * in the public field for its handle type, so each field refers to the last handle of that type
 * that was added. serialize writes each child in insertion order under its own tag name.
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
 * Adjust Handle List.
 */
@NotThreadSafe
public class CT_AdjustHandleList extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_XYAdjustHandle ahXY;

	public CT_PolarAdjustHandle ahPolar;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AdjustHandleList() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_XYAdjustHandle.class.isInstance(member))
			ahXY = (CT_XYAdjustHandle) member;
		else if (CT_PolarAdjustHandle.class.isInstance(member))
			ahPolar = (CT_PolarAdjustHandle) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		// Only XY and polar adjust handles are accepted as members.
		return (CT_XYAdjustHandle.class.isInstance(member) || CT_PolarAdjustHandle.class
				.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement source, XmlSerializer stream,
			String chlidName) {
		try {
			CT_AdjustHandleList item = (CT_AdjustHandleList) source;
			stream.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
			Iterator<OfficeElement> members = item.getMembers();

			while (members.hasNext()) {
				OfficeElement element = members.next();
				element.serialize(element, stream, element.getTagName());
			}
			stream.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", chlidName);
		} catch (Exception e) {
			System.err.println("CT_AdjustHandleList");
			System.err.println(e);
		}
	}
}
