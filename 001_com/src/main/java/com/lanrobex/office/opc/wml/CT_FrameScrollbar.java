/*
 * Writes one WordprocessingML element that carries the required val attribute from the public
 * field, then any appended children in insertion order under their own tag names. CT_Frame lists
 * this type among the children it accepts.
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
public class CT_FrameScrollbar extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * There is no default, so the caller sets this before serializing.
	 */
	@Nonnull
	public String val;

	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	/**
	 * No type check is made here, and serialize writes the children in the order they were
	 * appended.
	 */
	public void appendMember(OfficeElement member) { members.add(member); }

	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		boolean ret = false;
		return ret;
	}

	@Override
	public void serialize(OfficeElement rawObj, XmlSerializer serializer, String name) {
		try {
			// Passing an object of another type makes this cast throw, and it is reported and
			// rethrown like any other failure.
			final CT_FrameScrollbar obj = (CT_FrameScrollbar)rawObj;

				serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
				// Written unconditionally; a null val throws here and the catch below rethrows it.
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
	
				Iterator<OfficeElement> itrMember = obj.getMembers();
				while( itrMember.hasNext() ){
					OfficeElement member = itrMember.next();
					member.serialize(member, serializer, member.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch(Exception e) {
			// The failure is reported on standard error and rethrown to the caller.
			System.err.println("CT_FrameScrollbar");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
