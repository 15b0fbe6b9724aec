/*
 * Holds an ordered list of child elements and writes them inside one element of the schemaLibrary
 * namespace, each child under the tag name it reports itself; any exception is printed to standard
 * error instead of being thrown.
 */
package com.lanrobex.office.opc.schemaLibrary;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SchemaLibrary extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	/**
	 * True only for CT_Schema instances, including subclasses; a null argument gives false because
	 * isInstance returns false for null, and appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		return CT_Schema.class.isInstance(obj);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_SchemaLibrary obj = (CT_SchemaLibrary) o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/schemaLibrary/2006/main", tag);
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main",
					tag);

		} catch (Exception e) {
			System.err.println("CT_SchemaLibrary");
			System.err.println(e);
		}
	}
}
