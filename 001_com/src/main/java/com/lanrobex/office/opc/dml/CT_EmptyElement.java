/*
 * Writes a DrawingML element, named by the caller, that carries no attributes. isValidateMember
 * reports no child type as valid, yet appendMember adds any member, and serialize writes whatever
 * members were added between the start and end tags.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_EmptyElement extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		// Every non-null member yields false.
		return false;
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_EmptyElement elem = (CT_EmptyElement)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			// With no members, only the start and end tags are written.
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EmptyElement");
			System.err.println(e);
			// After logging, the error is rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

}
