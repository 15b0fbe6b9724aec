/*
 * Writes a chartDrawing element that carries a single required numeric attribute named unnamed,
 * followed by any appended children.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_MarkerCoordinateType extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Must be set before serialize; it is written with Double.toString, so 0.5 appears as "0.5"
	 * and 1.0 as "1.0".
	 */
	@Nonnull
	public Double unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * Rejects every candidate, null included; appendMember still adds whatever it is given, and
	 * serialize writes it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 
				false;
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			ST_MarkerCoordinateType self = (ST_MarkerCoordinateType) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
			// Written before the child loop because attributes are only allowed while the start
			// tag is open.
			serializer.attribute("", "unnamed", self.unnamed.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
		}
		catch(Exception e) {
			System.err.println("ST_MarkerCoordinateType");
			System.err.println(e);
		}
	}

}
