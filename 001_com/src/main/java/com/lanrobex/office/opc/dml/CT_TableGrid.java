/*
 * Models a DrawingML table grid that holds column definitions in call order and writes them
 * between its own start and end tags.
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
public class CT_TableGrid extends OfficeElement {
	public CT_TableGrid() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no type check, so the column order in the output is the order of calls.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * Accepts only CT_TableCol, and a null e gives false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_TableCol.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Each column writes itself under its own tag name. Exceptions are printed to standard error
	 * and not passed on.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableGrid e = (CT_TableGrid) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableGrid");
			System.err.println(e);
		}
	}
}
