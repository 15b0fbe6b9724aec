/*
 * Models a DrawingML line-break element that carries only child elements. serialize emits a
 * namespaced start tag, then each appended child in insertion order under the tag name that child
 * reports, then the end tag. isValidateMember accepts only CT_TextCharacterProperties, but
 * appendMember stores anything it is given.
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
public class CT_TextLineBreak extends OfficeElement{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * isInstance yields false for null, so a null member is rejected rather than throwing.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false||
		CT_TextCharacterProperties.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextLineBreak me = (CT_TextLineBreak) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				// Each child writes itself and passes itself as elem, so nesting recurses through
				// the children's own serialize methods.
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextLineBreak");
			System.err.println(te);
		}
	}

}
