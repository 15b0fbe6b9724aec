/*
 * Models a DrawingML table cell border style element that holds line style children and an
 * optional extension list. It stores them in call order and writes them back inside its own start
 * and end tags.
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
public class CT_TableCellBorderStyle extends OfficeElement {
	public CT_TableCellBorderStyle() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no validation. The sequence of borders in the XML follows the order in which
	 * callers append them.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * The eight identical CT_ThemeableLineStyle tests give the same answer as one. The type cannot
	 * tell which border a child is; that rests on the child's tag name, which serialize uses when
	 * the child writes itself.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_ThemeableLineStyle.class.isInstance(e))
				|| (CT_OfficeArtExtensionList.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Children write themselves under their own tag names. Exceptions are printed to standard
	 * error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableCellBorderStyle e = (CT_TableCellBorderStyle) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableCellBorderStyle");
			System.err.println(e);
		}
	}
}
