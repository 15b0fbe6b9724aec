/*
 * Holds an ordered list of child elements for a non-visual shape description and writes them out
 * as one XML element in the DrawingML main namespace, each child writing itself under its own tag.
 * Children are kept in the order appendMember receives them, and serialize walks that same order.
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
 * Non-Visual Shape Description
 * 
 * 
 */
@NotThreadSafe
public class CT_GvmlShapeNonVisual extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts only the two non-visual property types; appendMember does not call this test, so a
	 * caller must check first if it wants the restriction.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_NonVisualDrawingProps.class.isInstance(member)
				|| CT_NonVisualDrawingShapeProps.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_GvmlShapeNonVisual info = (CT_GvmlShapeNonVisual) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			System.err.println("CT_GvmlShapeNonVisual");
			System.err.println(e);
		}
	}

}
