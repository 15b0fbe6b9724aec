/*
 * Holds an ordered list of child elements for one element in the chartDrawing namespace and writes
 * them out through an XmlPull serializer. Callers add children with appendMember, can test a
 * candidate first with isValidateMember, and then call serialize, which opens the tag, has each
 * child write itself in insertion order, and closes the tag.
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
public class CT_RelSizeAnchor extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Children in the order they were appended; serialize writes them in exactly this order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Appends without calling isValidateMember, so any type check is left to the caller.
	 */
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public boolean isValidateMember(OfficeElement member) {
		return 
				CT_Marker.class.isInstance(member) ||
				CT_Marker.class.isInstance(member) ||
				CT_Shape.class.isInstance(member) ||
				CT_GroupShape.class.isInstance(member) ||
				CT_GraphicFrame.class.isInstance(member) ||
				CT_Connector.class.isInstance(member) ||
				CT_Picture.class.isInstance(member);
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_RelSizeAnchor self = (CT_RelSizeAnchor) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
		}
		catch(Exception e) {
			System.err.println("CT_RelSizeAnchor");
			System.err.println(e);
		}
	}

}
