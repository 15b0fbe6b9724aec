/*
 * Models a DrawingML no-autofit element with no attributes. serialize writes its namespaced start
 * tag, any appended children in insertion order, and the end tag, so with no children it produces
 * an empty element. isValidateMember accepts no child type, though appendMember stores any element
 * it is given.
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
public class CT_TextNoAutofit extends OfficeElement{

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
	 * Returns false for any non-null member, so this element never reports a valid child.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass(); // a null member throws
		return false
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer serializer, String name) {
		try {
			CT_TextNoAutofit me = (CT_TextNoAutofit) elem;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			Iterator<OfficeElement> it1 = me.getMembers();
			while (it1.hasNext()) 
			{
				OfficeElement me_member = it1.next();
				me_member.serialize(me_member, serializer, me_member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception te) {
			// Failures, such as a ClassCastException when elem is another type, are printed to
			// standard error and not rethrown.
			System.err.println("CT_TextNoAutofit");
			System.err.println(te);
		}
	}

}
