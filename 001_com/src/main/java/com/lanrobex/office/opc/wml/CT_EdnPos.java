/*
 * Holds an endnote-position element: a val string and an ordered list of child elements.
 * appendMember adds children in call order without any check, even though isValidateMember reports
 * no child type as valid. serialize writes a start tag in the main namespace, then the val
 * attribute, then each child through its own serialize under its own tag name, and finally the end
 * tag.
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
 * Endnote position type.
 * 
 * 
 */
@NotThreadSafe
public class CT_EdnPos extends
		OfficeElement{


	/**
	 * 
	 * Endnote Placement.
	 * 
	 * 
	 */
	@Nonnull
	public String val;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// rejects a null member, accepts no child types
		member.getClass();
		return false;

	}

	/**
	 * The element written is e, cast to CT_EdnPos, not this. An argument of another type throws
	 * ClassCastException inside the try.
	 */
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_EdnPos me = (CT_EdnPos) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// A null val makes this line throw after the start tag has been written. The catch
			// below prints the exception and does not rethrow it.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", me.val.toString());

			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_EdnPos");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
