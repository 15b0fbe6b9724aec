/*
 * Writes one diagram-namespace element carrying two required attributes, type and pri, in that
 * order; it accepts no child types.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CTCategory extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Required and written verbatim; set it before serialize runs.
	 */
	@Nonnull
	public String type;

	/**
	 * Required; Long.toString writes it in decimal, so a value of 10 appears as "10" and -1 as
	 * "-1".
	 */
	@Nonnull
	public Long pri;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public boolean isValidateMember(OfficeElement member) {
		return 
				false;
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			// The cast ties this method to CT_CTCategory arguments; the fields are read from that
			// argument, which the child loops pass as the element itself.
			CT_CTCategory self = (CT_CTCategory) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			serializer.attribute("", "type", self.type.toString());
			serializer.attribute("", "pri", self.pri.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			System.err.println("CT_CTCategory");
			System.err.println(e);
		}
	}

}
