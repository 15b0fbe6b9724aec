/*
 * Models a DrawingML table element whose properties, grid and row children are kept in insertion
 * order and written between its start and end tags.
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
public class CT_Table extends OfficeElement {
	public CT_Table() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends without calling isValidateMember, so the child order in the output is exactly the
	 * order of calls.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * True for table properties, a grid or a row. A null e gives false, since Class.isInstance
	 * returns false for null.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_TableProperties.class.isInstance(e))
				|| (CT_TableGrid.class.isInstance(e))
				|| (CT_TableRow.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Names the element by the tagName argument, while each child uses its own getTagName.
	 * Exceptions are printed to standard error and not passed to the caller.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_Table e = (CT_Table) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_Table");
			System.err.println(e);
		}
	}
}
