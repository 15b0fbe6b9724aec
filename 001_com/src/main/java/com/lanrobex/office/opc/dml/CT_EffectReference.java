/*
 * Represents a reference element with one required ref attribute and an ordered child list.
 * serialize writes the start tag, the ref attribute, any children, then the end tag.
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
public class CT_EffectReference extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Must be set before serialize is called. A null value throws at toString, and that exception
	 * is rethrown as a RuntimeException.
	 */
	@Nonnull
	public String ref;

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		// Returns false for every non-null member, so no child type is reported valid.
		// appendMember still adds whatever it is given.
		return false;
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_EffectReference elem = (CT_EffectReference)element;
			
			// XmlSerializer accepts attributes only between startTag and the first child content,
			// which is why ref is written ahead of the member loop.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		
			// attributes
			s.attribute("", "ref", elem.ref.toString());
		
			// members
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectReference");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
