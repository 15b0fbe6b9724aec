/*
 * Same as the other unsigned XSD holders, but the value is a BigInteger. serialize opens a tag in
 * the XML Schema namespace, writes the value's decimal string as the "unnamed" attribute, then
 * serializes every child in append order under the child's own tag name before closing. Errors are
 * logged to standard error and rethrown inside RuntimeException, so output already written stays
 * in the serializer.
 */
package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class unsignedLongType extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Must be set before serialize; a null value makes toString throw NullPointerException, which
	 * the catch rethrows.
	 */
	@Nonnull
	public BigInteger unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public unsignedLongType() {
	}
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}
	
	public void appendMember(final OfficeElement element) {
		// No validation or duplicate check: the same element appended twice is written twice.
		this.members.add(element);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// rejects a null member; no member type is accepted
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement object,
			final XmlSerializer serializer, final String tagName) {
		try {
			// A wrong argument type throws ClassCastException, which the catch rethrows, so
			// nothing is written.
			final unsignedLongType element = (unsignedLongType)object;

			serializer.startTag("http://www.w3.org/2001/XMLSchema", tagName);

				// Attribute
				serializer.attribute("", "unnamed", element.unnamed.toString());
			
				// members
				Iterator<OfficeElement> iter = element.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children nest inside this element because they are written between its start
					// and end tags.
					child.serialize(child, serializer, child.getTagName());
				}

			// Namespace and name must match the startTag for the serializer to close this element.
			serializer.endTag("http://www.w3.org/2001/XMLSchema", tagName);
		} catch (Exception e) {
			System.err.println("unsignedLongType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
