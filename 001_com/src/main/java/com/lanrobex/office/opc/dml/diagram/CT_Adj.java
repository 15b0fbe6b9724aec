/*
 * Writes a diagram-namespace element with two required attributes, idx and val, and normally no
 * children, since isValidateMember accepts none.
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
public class CT_Adj extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Must be set before serialize; Long.toString gives plain decimal, so 3 becomes "3".
	 */
	@Nonnull
	public Long idx;

	/**
	 * Must be set before serialize; Double.toString writes 0.25 as "0.25" and 2.0 as "2.0".
	 */
	@Nonnull
	public Double val;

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
			// The element passed in, not this, supplies the data; an argument that is not a CT_Adj
			// causes a ClassCastException, which the catch below prints.
			CT_Adj self = (CT_Adj) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
			serializer.attribute("", "idx", self.idx.toString());
			serializer.attribute("", "val", self.val.toString());

			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", string);
		}
		catch(Exception e) {
			System.err.println("CT_Adj");
			System.err.println(e);
		}
	}

}
