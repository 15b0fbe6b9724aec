/*
 * Writes one element in the WordprocessingML main namespace that has no attributes of its own and
 * wraps an ordered list of child elements. appendMember adds children to the list. serialize walks
 * the list through getMembers, and each child writes itself under its own tag name.
 * isValidateMember reports whether a candidate child is a string, relationship, pixel measure,
 * frame scrollbar or on/off element.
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
public class CT_Frame extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	/**
	 * Adds the member at the end without any type check, so children are written in the order of
	 * these calls.
	 */
	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		boolean ret = CT_String.class.isInstance(member) ||
			CT_String.class.isInstance(member) ||
			CT_String.class.isInstance(member) ||
			CT_Rel.class.isInstance(member) ||
			CT_Rel.class.isInstance(member) ||
			CT_PixelsMeasure.class.isInstance(member) ||
			CT_PixelsMeasure.class.isInstance(member) ||
			CT_FrameScrollbar.class.isInstance(member) ||
			CT_OnOff.class.isInstance(member) ||
			CT_OnOff.class.isInstance(member);
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			// The cast throws for an argument of any other type, and that exception ends up in the
			// catch below.
			final CT_Frame obj = (CT_Frame)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			// The exception is printed and not rethrown, so serialize returns normally with
			// whatever was already written left in the serializer.
			System.err.println("CT_Frame");
			System.err.println(e);
		}
	}

}
