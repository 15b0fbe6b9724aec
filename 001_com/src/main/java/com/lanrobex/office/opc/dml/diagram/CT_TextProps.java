/*
 * Represents diagram text properties as an attribute-free element holding an ordered list of
 * children. serialize writes the children between this element's start and end tags, and each
 * child writes itself recursively under its own tag name.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_FlatText;
import com.lanrobex.office.opc.dml.CT_Shape3D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Diagram Text Properties
 * </p>
 */
@NotThreadSafe
public class CT_TextProps extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Holds children in insertion order; serialize emits them in this order.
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
		// Accepts CT_Shape3D or CT_FlatText instances and their subclasses; null and any other
		// type return false.
		return CT_Shape3D.class.isInstance(child) || CT_FlatText.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			CT_TextProps e = (CT_TextProps) ele;
		// The namespace argument supplies the tag name; the diagram URI is the namespace.
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				// The child is passed itself, so its cast in serialize succeeds.
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			// Failures are printed and swallowed, so partial output may remain in the serializer.
			System.err.println("CT_TextProps");
			System.err.println(ex);
		}
	}
}
