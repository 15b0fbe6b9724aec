/*
 * Holds a Long value and an ordered list of child elements, and writes them as one element in the
 * XML Schema namespace. serialize casts its argument, writes the value as the "unnamed" attribute,
 * then has each appended child write itself under its own tag name, in the order appended. Any
 * failure is printed to standard error with the class name and rethrown unchecked.
 * isValidateMember never returns true.
 */
package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class unsignedIntType extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Written with toString, so a null value makes serialize throw NullPointerException; the
	 * annotation is not checked at run time.
	 */
	@Nonnull
	public Long unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public unsignedIntType() {
	}
	
	public Iterator<OfficeElement> getMembers() {
		// The iterator walks the live list, so appending while iterating makes it throw
		// ConcurrentModificationException.
		return this.members.iterator();
	}
	
	public void appendMember(final OfficeElement element) {
		// Nothing here calls isValidateMember, so any element, null included, is appended.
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
			// Throws ClassCastException for a non-unsignedIntType argument; the catch below
			// rethrows it, so no tag is written.
			final unsignedIntType element = (unsignedIntType)object;

			// The attribute has to follow startTag before any child content, because XmlSerializer
			// accepts attributes only on an open start tag.
			serializer.startTag("http://www.w3.org/2001/XMLSchema", tagName);

				// Attribute
				serializer.attribute("", "unnamed", element.unnamed.toString());
			
				// members
				Iterator<OfficeElement> iter = element.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Each child is passed itself and its own tag name, so its own serialize cast
					// succeeds.
					child.serialize(child, serializer, child.getTagName());
				}

			serializer.endTag("http://www.w3.org/2001/XMLSchema", tagName);
		} catch (Exception e) {
			System.err.println("unsignedIntType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
