/*
 * Models a fill-extension element in the office namespace with optional ext and type attributes
 * and ordered children, and writes it as XML. serialize flushes, opens the tag, writes the set
 * attributes, has each child write itself under its own tag name, and closes the tag. Errors are
 * printed and not rethrown.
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
public class CT_FillExt extends OfficeElement {
	@Nullable
	public String ext;
	@Nullable
	public String type;
	/**
	 * Children are kept in insertion order, with no checks on add.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * appendMember never consults this method.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// uncertainty behavior, by default return false.
		// a null member still fails here
		member.getClass();
		return false;
	}

	private static final long serialVersionUID = -1L;

	@SuppressWarnings("unchecked")
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			// A node of another class fails this cast and ends in the catch block.
			CT_FillExt real = (CT_FillExt) node;
			// flush closes the parent's pending start tag before this element opens.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if (real.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", real.ext
						.toString());
			if (real.type != null)
				serializer.attribute("", "type", real.type.toString());
			Iterator<OfficeElement> members = real.getMembers();
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The error is printed but not rethrown, so serialize returns normally even when the
			// end tag was never written.
			System.err.println("CT_Fill");
			System.err.println(e);
		}
	}
}
