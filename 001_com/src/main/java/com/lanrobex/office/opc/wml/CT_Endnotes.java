/*
 * Holds a collection element whose only accepted child type, per isValidateMember, is CT_FtnEdn.
 * appendMember stores whatever it is given, in order, without that check. serialize writes the
 * start tag in the main namespace, each child through its own serialize under its own tag name,
 * and then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Collection of Endnotes.
 * 
 * 
 */
@NotThreadSafe
public class CT_Endnotes extends
		OfficeElement{

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance is given the member itself.
		if (CT_FtnEdn.class.isInstance(member))
			return true;
		// Any other type returns false, and so does a null member, because isInstance(null) is
		// false.
		return false;

	}

	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Endnotes me = (CT_Endnotes) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// With no children appended, this loop is skipped and an empty wrapper element is
			// written.
			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_Endnotes");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
