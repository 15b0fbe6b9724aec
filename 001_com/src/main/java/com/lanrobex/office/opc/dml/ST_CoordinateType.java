/*
 * Wraps one required string value and writes it as an attribute named unnamed on a DrawingML
 * main-namespace element, followed by any appended children. isValidateMember rejects every
 * element, while appendMember stores whatever it is given.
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
 * DrawingML - Coordinate Type
 * 
 * Defines a Spatial Coordinate
 * ST_CoordinateType.unnamed: Coordinate
 * 
 * 
 */
@NotThreadSafe
public class ST_CoordinateType extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	// Attributes
	@Nonnull
	public String unnamed;

	public ST_CoordinateType() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// This call makes a null member throw NullPointerException; every non-null member gets
		// false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			ST_CoordinateType elem = (ST_CoordinateType) element;
			// If unnamed is null, the toString call after this start tag throws
			// NullPointerException, which the catch below prints without rethrowing, so endTag is
			// never reached.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Attributes
			serializer.attribute("", "unnamed", elem.unnamed.toString());
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			return ;
		} catch (Exception e) {
			System.err.println("ST_CoordinateType");
			System.err.println(e);
		}
	}
}
