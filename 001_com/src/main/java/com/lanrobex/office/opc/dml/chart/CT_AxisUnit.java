/*
 * Wraps a required Double val and writes it as the val attribute of a DrawingML chart-namespace
 * element. isValidateMember rejects every child, though appendMember still stores any it is given.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Axis Unit
 * ST_AxisUnit.val: Axis Unit
 * 
 * 
 */
@NotThreadSafe
public class CT_AxisUnit extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	// Attributes
	@Nonnull
	public Double val;

	public CT_AxisUnit() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Dereferences the member, so null throws; every non-null element gets false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_AxisUnit elem = (CT_AxisUnit) element;
			// val is formatted with Double.toString, so 2.0 is written as 2.0 and 12000000.0 as
			// 1.2E7. A null val throws after this start tag, and the catch only prints it.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Attributes
			serializer.attribute("", "val", elem.val.toString());
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_AxisUnit");
			System.err.println(e);
		}
	}
}
