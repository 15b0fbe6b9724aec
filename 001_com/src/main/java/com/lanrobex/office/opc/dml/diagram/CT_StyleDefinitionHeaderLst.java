/*
 * Represents a list of style definition headers: an element with no attributes whose children are
 * written in append order. serialize opens the tag and delegates to each child, then closes the
 * tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Diagram Style Definition Header List
 * </p>
 */
@NotThreadSafe
public class CT_StyleDefinitionHeaderLst extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Ordered children; an empty list still produces the start and end tags.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public boolean isValidateMember(OfficeElement child) {
		// Accepts only CT_StyleDefinitionHeader instances or their subclasses.
		return CT_StyleDefinitionHeader.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			CT_StyleDefinitionHeaderLst e = (CT_StyleDefinitionHeaderLst) ele;
		// The namespace argument is passed as the tag name to the XmlPull serializer.
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				// Each header serializes itself under its own tag name.
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			// The error is printed and not rethrown.
			System.err.println("CT_StyleDefinitionHeaderLst");
			System.err.println(ex);
		}
	}
}
