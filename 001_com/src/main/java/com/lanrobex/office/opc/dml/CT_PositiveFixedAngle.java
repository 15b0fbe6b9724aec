/*
 * Models an angle element whose required Long val is written as its only attribute. Any appended
 * children follow it inside a DrawingML main-namespace tag.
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
public class CT_PositiveFixedAngle extends OfficeElement {

	/**
	 * Written through toString, so val = 90 gives val="90"; a null val throws inside serialize and
	 * is only printed.
	 */
	@Nonnull
	public Long	  val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PositiveFixedAngle() {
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
	 * Rejects every child, yet appendMember stores all children passed to it.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_PositiveFixedAngle; exceptions are printed to standard error and
			// not rethrown.
			CT_PositiveFixedAngle Obj = (CT_PositiveFixedAngle) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			serializer.attribute("", "val", Obj.val.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PositiveFixedAngle");
			System.err.println(e);
		}
	}
}
