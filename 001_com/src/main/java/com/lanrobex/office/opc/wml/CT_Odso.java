/*
 * Keeps child elements in the order they were appended and writes them as one XML element in the
 * WordprocessingML main namespace, where each child serializes itself under its own tag name.
 * appendMember stores any element without checking it. isValidateMember is a separate type test
 * that callers can apply first.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Odso extends OfficeElement{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_Odso() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true only when the member is an instance of one of the listed element classes.
	 * isInstance returns false on null, so a null member gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_String.class.isInstance(member) || CT_String.class.isInstance(member) 
				|| CT_Rel.class.isInstance(member) || CT_DecimalNumber.class.isInstance(member) 
				|| CT_MailMergeSourceType.class.isInstance(member) || CT_OnOff.class.isInstance(member) 
				|| CT_OdsoFieldMapData.class.isInstance(member) || CT_Rel.class.isInstance(member) 
				;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			// Casts the argument instead of using this, so an argument of another type throws
			// ClassCastException, which the catch below reports.
			CT_Odso wmlT = (CT_Odso)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// The exception is printed, not rethrown, so the output may keep this start tag with
			// no matching end tag.
			System.err.println("CT_Odso");
			System.err.println(e);			
		}
	}

}
