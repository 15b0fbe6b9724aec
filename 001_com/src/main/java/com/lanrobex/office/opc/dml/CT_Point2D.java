/*
 * Models a 2D point whose required Long x and y are written as attributes. serialize writes the
 * start tag in the DrawingML main namespace, x then y, any appended children, and the end tag.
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
public class CT_Point2D extends OfficeElement {

	/**
	 * Both coordinates are Long and are written through toString, so x = 100 produces x="100"; a
	 * null coordinate throws inside serialize and is only printed.
	 */
	@Nonnull
	public Long	  x;

	@Nonnull
	public Long	  y;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Point2D() {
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
	 * Rejects every child, though appendMember still stores any child passed to it.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_Point2D; exceptions are printed to standard error.
			CT_Point2D Obj = (CT_Point2D) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", parentTagName);

			serializer.attribute("", "x", Obj.x.toString());

			serializer.attribute("", "y", Obj.y.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", parentTagName);
		} catch (Exception e) {
			System.err.println("CT_Point2D");
			System.err.println(e);
		}
	}
}
