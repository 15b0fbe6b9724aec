package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Class for CT_Entry
 *
 */

@NotThreadSafe
public class CT_Entry extends OfficeElement {
	/**
	 * The fixed id matches the sibling classes.
	 */
	private static final long serialVersionUID = -1L;
	/**
	 * The field is named new2 because new is a Java keyword; it is written as the new attribute.
	 */
	public
	@Nullable
	java.lang.Integer new2;
	public
	@Nullable
	java.lang.Integer old;
	/**
	 * The list is non-null once the initializer has run.
	 */
	@Nonnull
	private List<OfficeElement> members;

	{
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (false);
	}

	/**
	 * Both Integer fields are unboxed through toString without null checks and must be set. For
	 * example, old = 3 writes old="3".
	 */
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String name) {
		try {
			CT_Entry self = (CT_Entry) obj;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// Attribute order in the output follows call order: new, then old.
			serializer.attribute("", "new", self.new2.toString());
			serializer.attribute("", "old", self.old.toString());

			Iterator<OfficeElement> it = self.getMembers();
			while (it.hasNext())
			{
				OfficeElement elem = it.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception e) {
			// Exceptions are swallowed after printing, so callers cannot detect a missing
			// attribute.
			System.err.println("CT_Entry");
			System.err.println(e);
		}
	}
}
