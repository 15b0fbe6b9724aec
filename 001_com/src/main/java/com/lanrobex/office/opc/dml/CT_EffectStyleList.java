/*
 * Holds a list of effect-style items and writes them, in insertion order, inside one DrawingML
 * element whose name the caller passes as tagName.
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
public class CT_EffectStyleList extends OfficeElement {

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
		// Only CT_EffectStyleItem instances pass. A null member fails because isInstance returns
		// false for null.
		return 	CT_EffectStyleItem.class.isInstance(member);
	}

	/**
	 * Implementation from OfficeElement
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {

		try{
			CT_EffectStyleList elem = (CT_EffectStyleList)element;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
						
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();){
				OfficeElement member = iter.next();
				// Each child is written under the tag name it reports itself. tagName names only
				// this wrapper.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			// The error is only printed, not rethrown.
			System.err.println("CT_EffectStyleList");
			System.err.println(e);
		}
	}

}
