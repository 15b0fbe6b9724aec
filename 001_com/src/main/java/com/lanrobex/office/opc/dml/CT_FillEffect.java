/*
 * Holds the fill of a fill-effect element and writes it as one DrawingML element. appendMember
 * lists each child in order and points the typed field for its fill kind at it. isValidateMember
 * accepts the six fill types. serialize writes the listed children, not the typed fields, between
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
public class CT_FillEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Each typed field stays null until a member of its kind is appended, then refers to the
	 * latest such member. For example, appending a gradient fill and then a solid fill sets both
	 * gradFill and solidFill, while the list holds both in that order.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);

		// A null member matches no branch and only enters the list. At most one field changes per
		// call.
		if(CT_NoFillProperties.class.isInstance(member)){
			this.noFill = (CT_NoFillProperties)member;
		}
		else if(CT_SolidColorFillProperties.class.isInstance(member)){
			this.solidFill = (CT_SolidColorFillProperties)member;
		}
		else if(CT_GradientFillProperties.class.isInstance(member)){
			this.gradFill = (CT_GradientFillProperties)member;
		}
		else if(CT_BlipFillProperties.class.isInstance(member)){
			this.blipFill = (CT_BlipFillProperties)member;
		}
		else if(CT_PatternFillProperties.class.isInstance(member)){
			this.pattFill = (CT_PatternFillProperties)member;
		}
		else if(CT_GroupFillProperties.class.isInstance(member)){
			this.grpFill = (CT_GroupFillProperties)member;
		}
	}

	/**
	 * appendMember accepts members without this check.
	 */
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
			CT_FillEffect elem = (CT_FillEffect)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				// Children are written in insertion order, each under its own tag name.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			// The error is printed and not rethrown.
			System.err.println("CT_FillEffect");
			System.err.println(e);
		}
	}

}
