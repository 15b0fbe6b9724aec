/*
 * Models an adjust handle with six optional string attributes and a position child, and writes it
 * as a DrawingML main-namespace element. appendMember stores every child in the ordered members
 * list and, for a CT_AdjPoint2D, also points pos at it, so after two such appends pos names the
 * second. serialize writes only the non-null attributes, then every member in insertion order.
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

/**
 * DrawingML - XYAdjustHandle
 * 
 * An XY adjust handle.
 * 
 * 
 */
@NotThreadSafe
public class CT_XYAdjustHandle extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	// Attributes
	@Nullable
	public String gdRefX;
	@Nullable
	public String gdRefY;
	@Nullable
	public String maxX;
	@Nullable
	public String maxY;
	@Nullable
	public String minX;
	@Nullable
	public String minY;

	// Children
	public CT_AdjPoint2D pos;

	public CT_XYAdjustHandle() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * serialize walks the members list, not pos, so a point reaches the output through the list
	 * even though pos also refers to it.
	 */
	public void appendMember(OfficeElement member) {
		this.members.add(member);
		if (CT_AdjPoint2D.class.isInstance(member)) {
			this.pos = (CT_AdjPoint2D) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws NullPointerException for a null member; any other element is accepted
		// only if it is a CT_AdjPoint2D or a subclass.
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_AdjPoint2D.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_XYAdjustHandle elem = (CT_XYAdjustHandle) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Attributes
			if (elem.gdRefX != null) serializer.attribute("", "gdRefX", elem.gdRefX.toString());
			if (elem.minX != null) serializer.attribute("", "minX", elem.minX.toString());
			if (elem.maxX != null) serializer.attribute("", "maxX", elem.maxX.toString());
			if (elem.gdRefY != null) serializer.attribute("", "gdRefY", elem.gdRefY.toString());
			if (elem.minY != null) serializer.attribute("", "minY", elem.minY.toString());
			if (elem.maxY != null) serializer.attribute("", "maxY", elem.maxY.toString());
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_XYAdjustHandle");
			System.err.println(e);
		}
	}
}
