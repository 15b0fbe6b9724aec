/*
 * Represents a fill-overlay effect, which has a required blend attribute plus fill children.
 * appendMember lists each child in order and updates the typed field for its fill kind.
 * isValidateMember accepts the six fill types. serialize writes the start tag, blend, each listed
 * child, then the end tag.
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
public class CT_FillOverlayEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	// ATTRIBUTION
	@Nonnull
	public String blend;
	// END ATTRIBUTION

	public CT_NoFillProperties noFill;
	/**
	 * Like noFill above, each typed field holds the latest appended member of its kind and is null
	 * until one arrives. The list, not these fields, decides what serialize writes.
	 */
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

		// A null member matches no branch and is only listed. At most one field is set per call.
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
	 * appendMember does not consult this check.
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
			CT_FillOverlayEffect elem = (CT_FillOverlayEffect)element;
			
			// blend is written right after startTag because XmlSerializer takes attributes only
			// before child content. A null blend throws at toString.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// ATTRIBUTION
			s.attribute("", "blend", elem.blend.toString());
			// END ATTRIBUTION

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			// That exception, like any other here, is only printed to standard error and is not
			// rethrown.
			System.err.println("CT_FillOverlayEffect");
			System.err.println(e);
		}
	}

}
