/*
 * Models a DrawingML spacing-in-points element with a required integer attribute val. serialize
 * emits the namespaced start tag, val, any appended children in order, and the end tag; any
 * exception is printed rather than thrown.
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
public class CT_TextSpacingPoint extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/**
	 * Boxed and without a default, so it starts null and serialize fails at toString until it is
	 * set. A value of 1200 is written as val="1200" with no scaling.
	 */
	@Nonnull
	public Integer val; 

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Returns false for any non-null member, so this element accepts no children as valid.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // a null member throws
		return false
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextSpacingPoint me = (CT_TextSpacingPoint) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Must come before the child loop, because XmlSerializer accepts attributes only
			// before nested content.
			serializer.attribute("", "val", me.val.toString());
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextSpacingPoint");
			System.err.println(te);
		}
	}

}
