/*
 * Models a percentage element whose required string val is written as its only attribute. Any
 * appended children follow it in append order inside a DrawingML main-namespace tag.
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
public class CT_PositiveFixedPercentage extends OfficeElement {

	/**
	 * The string is written unchanged; a null value throws inside serialize and the exception is
	 * only printed.
	 */
	@Nonnull
	public String	 val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PositiveFixedPercentage() {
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
	 * Rejects every child, but appendMember still stores what it receives.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_PositiveFixedPercentage; exceptions are printed to standard error.
			CT_PositiveFixedPercentage Obj = (CT_PositiveFixedPercentage) root;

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
			System.err.println("CT_PositiveFixedPercentage");
			System.err.println(e);
		}
	}
}
