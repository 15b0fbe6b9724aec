/*
 * Holds the children of one band format, an unsigned-int element and shape properties from the
 * main DrawingML package. serialize writes them in append order inside a DrawingML chart-namespace
 * element.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Band Format
 * 
 * 
 */
@NotThreadSafe
public class CT_BandFmt extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement>members = new LinkedList<OfficeElement>();
	public CT_BandFmt() {
	}

	public Iterator<OfficeElement>getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance accepts subclasses and returns false for null. Neither this check nor
		// appendMember limits how many children of each type are stored.
		return CT_UnsignedInt.class.isInstance(member)
				|| CT_ShapeProperties.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_BandFmt elem = (CT_BandFmt) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Children
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return;
		} catch (Exception e) {
			// Any failure is printed here and not rethrown, including a wrong element type at the
			// cast.
			System.err.println("CT_BandFmt");
			System.err.println(e);
		}
	}
}
