package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Type that specifies whether or not a font is fixed width
 * 
 * 
 */
@NotThreadSafe
public class CT_Pitch extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Value
	 * 
	 * Defines the value of the font pitch for the containing element.
	 * 
	 * [Note: The W3C XML Schema definition of this element’s content model
	 * (ST_Pitch) is located in §A.2. It should be noted that inheritance from
	 * ST_String is not possible in a W3C XML Schema since the set of string
	 * restrictions are disjoint so the only possibly union of such a type must
	 * be a union of string (which is what ST_String contains). As such, the Open
	 * XML constraint for a length of at least 1 character, string is not
	 * expressed in the schema. end note]
	 * 
	 */

	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * val has no default and must be set before serialization.
	 */
	public CT_Pitch() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Rejects every member. A null argument throws rather than returning false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// fails fast on a null member
		member.getClass();
		return false
		;
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			final CT_Pitch e = (CT_Pitch) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			// val is always written, so a null val aborts output after the start tag. The
			// empty-string constraint from the schema is not checked here.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", e.val.toString());
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				// Children follow the val attribute in append order.
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_Pitch");
			System.err.println(e);
		}
	}

}
