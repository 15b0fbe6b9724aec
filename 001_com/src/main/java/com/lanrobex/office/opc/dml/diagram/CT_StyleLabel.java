package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Scene3D;
import com.lanrobex.office.opc.dml.CT_Shape3D;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Diagram Style Label Type
 * </p>
 */
@NotThreadSafe
public class CT_StyleLabel extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr: name
	 * <p>
	 * Name
	 * </p>
	 */
	@Nonnull
	public String name;

	/**
	 * Children are kept in append order and written out in that order.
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
		// Accepts scene, 3D shape, text properties, shape style and extension list children;
		// appendMember does not enforce this.
		return CT_Scene3D.class.isInstance(child) || CT_Shape3D.class.isInstance(child) || CT_TextProps.class.isInstance(child) || CT_ShapeStyle.class.isInstance(child) || CT_OfficeArtExtensionList.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			// The element comes from the argument; a mismatched type is caught, printed and rethrown.
			CT_StyleLabel e = (CT_StyleLabel) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// name has no default, so an unset name throws NullPointerException, which the catch
		// rethrows.
		serializer.attribute("", "name", e.name.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			System.err.println("CT_StyleLabel");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
