/*
 * Holds an Integer value plus child elements and writes them as one XML Schema element: the value
 * becomes the "unnamed" attribute and the children follow in append order under their own tag
 * names. Unlike the other unsigned holders, serialize prints any failure to standard error and
 * returns normally, so callers get no signal that output may be partial.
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
public class unsignedShortType extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Serialized with toString; if null, serialize prints the NullPointerException after the start
	 * tag is already written.
	 */
	@Nonnull
	public Integer unnamed;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public unsignedShortType() {
	}
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}
	
	public void appendMember(final OfficeElement element) {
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
			// A non-unsignedShortType argument throws ClassCastException here; it is only printed,
			// so nothing is written and the call returns.
			final unsignedShortType element = (unsignedShortType)object;

			serializer.startTag("http://www.w3.org/2001/XMLSchema", tagName);

				// Attribute
				serializer.attribute("", "unnamed", element.unnamed.toString());
			
				// members
				Iterator<OfficeElement> iter = element.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// A child that fails throws out of this loop, leaving this element's tag
					// unclosed in the output.
					child.serialize(child, serializer, child.getTagName());
				}

			serializer.endTag("http://www.w3.org/2001/XMLSchema", tagName);
		} catch (Exception e) {
			// Swallows the exception after logging; the caller cannot tell whether the element was
			// completed.
			System.err.println("unsignedShortType");
			System.err.println(e);
		}
	}
}
