/*
 * Models a 3D point whose x, y and z strings are required attributes. serialize writes them in
 * that order inside a DrawingML main-namespace tag, followed by any appended children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Point3D extends OfficeElement {

	/**
	 * The coordinates are strings copied into the XML unchanged, so any text stored here is
	 * written as is; a null one throws during serialize and is only printed.
	 */
	@Nonnull
	public String	 x;

	@Nonnull
	public String	 y;

	@Nonnull
	public String	 z;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Point3D() {
		super();

		members = new LinkedList<OfficeElement>();
	}

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement newChild) {
		members.add(newChild);
	}

	/**
	 * Rejects every child, but appendMember stores children regardless.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_Point3D; exceptions are printed to standard error and not
			// rethrown.
			CT_Point3D Obj = (CT_Point3D) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			serializer.attribute("", "x", Obj.x.toString());

			serializer.attribute("", "y", Obj.y.toString());

			serializer.attribute("", "z", Obj.z.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_Point3D");
			System.err.println(e);
		}
	}
}
