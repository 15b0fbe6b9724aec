/*
 * Models a DrawingML spacing element that carries no attributes and holds its value as a child,
 * either a percentage or a point spacing element. serialize writes the namespaced start tag, each
 * appended child in order, and the end tag.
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
public class CT_TextSpacing extends OfficeElement{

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
	 * Accepts CT_TextSpacingPercent or CT_TextSpacingPoint instances, and null gives false; it
	 * does not limit how many children appendMember stores.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false||
		CT_TextSpacingPercent.class.isInstance(member)||
		CT_TextSpacingPoint.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			// The cast comes first, so a wrong elem type fails before the start tag is written.
			CT_TextSpacing me = (CT_TextSpacing) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			System.err.println("CT_TextSpacing");
			System.err.println(te);
		}
	}

}
