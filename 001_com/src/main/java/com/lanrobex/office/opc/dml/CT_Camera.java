/*
 * Models a DrawingML camera element with prst, fov and zoom attributes and child elements.
 * appendMember stores every child in order and also records a CT_SphereCoords child in rot.
 * isValidateMember accepts only that type. serialize writes the attributes first and then each
 * child in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Camera extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	@Nullable
	public Integer fov;
	@Nonnull
	public String prst;
	@Nullable
	public String zoom = ITypeFormatter.StringFormatter.valueOf("100%");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Points at the most recently appended CT_SphereCoords, or is null. serialize reads the
	 * members list, not this field.
	 */
	public CT_SphereCoords rot;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);

		// A second CT_SphereCoords replaces rot, while both stay in members and both are written
		// out.
		if ((CT_SphereCoords.class).isInstance(officeElement)) {
			rot = (CT_SphereCoords) officeElement;
		}
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		if ((CT_SphereCoords.class).isInstance(officeElement)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_Camera obj = (CT_Camera) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);
			// prst has no initializer, so it must be set before serialize. If it is null, toString
			// throws and the catch below reports the error instead of passing it on.
			xs.attribute("", "prst", obj.prst.toString());
			// fov is optional and has no default
			if (obj.fov != null)
				xs.attribute("", "fov", obj.fov.toString());
			// zoom starts from the formatter's value for "100%" and, unlike fov, is written on
			// every call.
			xs.attribute("", "zoom", obj.zoom.toString());

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			System.err.println("CT_Camera");
			System.err.println(ex);
		}
	}

}
