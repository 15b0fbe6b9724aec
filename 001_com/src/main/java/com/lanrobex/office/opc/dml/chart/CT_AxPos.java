/*
 * Carries one required string val and writes it as the val attribute of a DrawingML
 * chart-namespace element, followed by any appended children. Unlike most sibling element classes,
 * a serialization failure here reaches the caller wrapped in a RuntimeException.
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
 * Axis Position
 * ST_AxPos.val: Axis Position
 * 
 * 
 */
@NotThreadSafe
public class CT_AxPos extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	// Attributes
	@Nonnull
	public String val;

	public CT_AxPos() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member triggers NullPointerException here; every other element is rejected.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_AxPos elem = (CT_AxPos) element;
			// A null val makes the attribute write throw after this start tag, so the caller
			// receives a RuntimeException while the serializer is left inside an open element.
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
			// The failure is printed to standard error and rethrown.
			System.err.println("CT_AxPos");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
