/*
 * Models a 2D size whose required Long cx and cy are written as attributes. serialize writes the
 * start tag in the DrawingML main namespace, cx then cy, any appended children, and the end tag.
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
public class CT_PositiveSize2D extends OfficeElement {

	/**
	 * Both values are Long and are written through toString, so cx = 500 and cy = 200 give
	 * cx="500" cy="200"; a null value throws and is only printed.
	 */
	@Nonnull
	public Long	  cx;

	@Nonnull
	public Long	  cy;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PositiveSize2D() {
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
	 * Rejects every child, though appendMember stores any child passed in.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_PositiveSize2D; exceptions are printed to standard error.
			CT_PositiveSize2D Obj = (CT_PositiveSize2D) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", parentTagName);

			serializer.attribute("", "cx", Obj.cx.toString());

			serializer.attribute("", "cy", Obj.cy.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PositiveSize2D");
			System.err.println(e);
		}
	}
}
