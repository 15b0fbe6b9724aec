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
 * Element in the office namespace with the i, annotation and contentType attributes, then any
 * child elements.
 */
@NotThreadSafe
public class CT_Ink extends OfficeElement {
	@Nullable
	public String i;
	@Nullable
	public String annotation;
	@Nullable
	public String contentType;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Ink() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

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
			CT_Ink real = (CT_Ink) node;

			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// The three attributes are written in this order; unset ones are omitted.
			if (real.i != null)
				serializer.attribute("", "i", real.i.toString());
			if (real.annotation != null)
				serializer.attribute("", "annotation", real.annotation
						.toString());
			if (real.contentType != null)
				serializer.attribute("", "contentType", real.contentType
						.toString());
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Exceptions are printed and rethrown, so the caller learns that the element was
			// not closed.
			System.err.println("CT_Ink");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
