/*
 * Holds the fill children of a fill-properties element and writes them as one DrawingML element.
 * isValidateMember accepts the six fill types. appendMember adds any member to an ordered list
 * without keeping typed fields. serialize writes each listed child under its own tag name between
 * this element's tags.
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
public class CT_FillProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Unlike CT_FillEffect and CT_FillOverlayEffect, this class updates no typed field, so the
		// chosen fill is found only by iterating getMembers.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return 	CT_NoFillProperties.class.isInstance(member) ||
				CT_SolidColorFillProperties.class.isInstance(member) ||
				CT_GradientFillProperties.class.isInstance(member) ||
				CT_BlipFillProperties.class.isInstance(member) ||
				CT_PatternFillProperties.class.isInstance(member) ||
				CT_GroupFillProperties.class.isInstance(member);
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_FillProperties elem = (CT_FillProperties)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				// Children are written in the order they were appended.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			// The error is printed, not rethrown, so the caller carries on after it.
			System.err.println("CT_FillProperties");
			System.err.println(e);
		}
	}

}
