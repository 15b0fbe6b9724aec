/*
 * Models an ID-map element in the office namespace with optional ext and data attributes and
 * ordered child elements, and writes it as XML. serialize opens the tag without flushing first. It
 * writes ext in the VML namespace and data with no namespace, has each child write itself under
 * its own tag name, then closes the tag.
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
public class CT_IdMap extends OfficeElement {
	@Nullable
	public String ext;
	@Nullable
	public String data;
	/**
	 * Children are kept in insertion order; appendMember accepts duplicates and null.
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
	 * appendMember does not call this, so false never blocks an addition.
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
			// The node argument supplies the values; a node of another class fails this cast.
			CT_IdMap real = (CT_IdMap) node;

			serializer.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// ext and data are written only when they are set.
			if (real.ext != null)
				serializer.attribute("urn:schemas-microsoft-com:vml", "ext", real.ext.toString());
			if (real.data != null)
				serializer.attribute("", "data", real.data.toString());
			Iterator<OfficeElement> members = real.getMembers();
			// An exception thrown by a child's serialize reaches the catch block here, and the end
			// tag is skipped.
			while (members.hasNext()){
				OfficeElement each = members.next();
				each.serialize(each, serializer, each.getTagName());		
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The failure is reported on stderr and rethrown to the caller.
			System.err.println("CT_IdMap");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
