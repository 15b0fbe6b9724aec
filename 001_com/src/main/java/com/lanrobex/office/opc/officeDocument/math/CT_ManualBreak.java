/*
 * Represents a math element that accepts no child types and carries an optional numeric alnAt
 * attribute. serialize opens the element in the Office math namespace and adds alnAt when it is
 * set. It then writes any members added through appendMember before closing the tag.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ManualBreak extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(final OfficeElement member) {
		// no child element types are allowed; the call still rejects a null member
		member.getClass();

		return false;
	}

	public CT_ManualBreak() {
		members = new LinkedList<OfficeElement>();
	}
      
	/**
	 * The constructor leaves this null, and while it is null the attribute is omitted. A value
	 * such as 3 is written in decimal as alnAt="3".
	 */
	public @Nullable	BigInteger alnAt;
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_ManualBreak element = (CT_ManualBreak)obj;
			
			// The attribute must follow this call directly, because XmlSerializer rejects
			// attributes once child content has been written.
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			// attributes
			if (element.alnAt != null)
				serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "alnAt", element.alnAt.toString());

			Iterator<OfficeElement> iterator;
			OfficeElement object;

			// children
			for (iterator = element.getMembers(); iterator.hasNext();) {
				object = iterator.next();

				object.serialize(object, serializer, object.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		} catch (Exception e) {
			System.err.println("CT_ManualBreak");
			System.err.println(e);
		}
	}
}
