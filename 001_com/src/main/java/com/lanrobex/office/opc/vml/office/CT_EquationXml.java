/*
 * Models an element in the office namespace that has one optional contentType attribute and an
 * ordered list of child elements, and writes it as XML. Callers set contentType and add children
 * with appendMember. serialize then opens the tag, writes the attribute, has each child write
 * itself under its own tag name, and closes the tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_EquationXml extends OfficeElement {
	@Nullable
	public String contentType;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_EquationXml() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * appendMember never calls this, so a false result does not stop a member from being added.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// uncertainty behavior, by default return false.
		// a null member still fails here
		member.getClass();
		return false;
	}

	private static final long serialVersionUID = -1L;

	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// The values come from the node argument, not from this; a node of another class fails
			// the cast and goes straight to the catch block.
			CT_EquationXml real = (CT_EquationXml) node;

			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// contentType is optional, so it is written only when set.
			if (real.contentType != null) {
				serializer.attribute("", "contentType", real.contentType.toString());
			}
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The failure is printed to stderr and rethrown wrapped, so the end tag is never
			// written.
			System.err.println("CT_EquationXml");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
