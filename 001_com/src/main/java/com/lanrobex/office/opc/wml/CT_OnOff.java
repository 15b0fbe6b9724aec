/*
 * Writes an element in the WordprocessingML main namespace with an optional val attribute,
 * followed by any appended children in insertion order. isValidateMember accepts no child type,
 * but appendMember does not consult it and stores whatever it is given.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OnOff extends OfficeElement{
	private static final long serialVersionUID = -1L;

	@Nullable
	public String val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public CT_OnOff() {
		
	}

	public Iterator<OfficeElement> getMembers() {
		return (members.iterator());
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Dereferencing the member makes a null argument throw NullPointerException. Every
		// non-null member gets false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement wmlObject, XmlSerializer s, String tagName) {
		try {
			CT_OnOff wmlT = (CT_OnOff)wmlObject;

			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// When val is null the attribute is left out entirely, rather than written empty.
			if (wmlT.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", wmlT.val.toString());
			}

			Iterator<OfficeElement> its = wmlT.getMembers();
			while(its.hasNext()) {
				OfficeElement subWmlObject = its.next();
				subWmlObject.serialize(subWmlObject, s, subWmlObject.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// The error is printed and swallowed, so the output may keep an unclosed start tag.
			System.err.println("CT_OnOff");
			System.err.println(e);			
		}
	}

}
