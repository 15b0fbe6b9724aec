/*
 * Writes a rectangle shape description as a DrawingML element that wraps whatever children were
 * appended, in the order they were appended.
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
 * Rectangle Shape Description
 * 
 * 
 */
@NotThreadSafe
public class CT_GvmlUseShapeRectangle extends OfficeElement {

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
	 * Rejects every element, so a caller that checks this before appending adds no children, and
	 * serialize then writes an empty start and end tag.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_GvmlUseShapeRectangle info = (CT_GvmlUseShapeRectangle) instance;
			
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
			// Any exception from the cast or the serializer is printed to standard error and not
			// rethrown, so the caller carries on and the start tag may stay unclosed.
			System.err.println("CT_GvmlUseShapeRectangle");
			System.err.println(e);
		}
	}

}
