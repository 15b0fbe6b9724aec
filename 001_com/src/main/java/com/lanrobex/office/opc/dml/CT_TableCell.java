/*
 * Models a DrawingML table cell with span, merge and id attributes plus ordered children such as a
 * text body and cell properties. serialize writes the attributes first, then the children, in the
 * order they were appended.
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
public class CT_TableCell extends OfficeElement {
	public CT_TableCell() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no type check, so order of calls decides order in the output.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	public boolean isValidateMember(OfficeElement e) {
		return (CT_TextBody.class.isInstance(e))
				|| (CT_TableCellProperties.class.isInstance(e))
				|| (CT_OfficeArtExtensionList.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Set by passing the text "1" through the shared formatter. All four span and merge attributes
	 * are written on every call, even when unchanged. A null in any of them throws inside the try,
	 * and the catch reports it.
	 */
	@Nullable
	public Integer rowSpan = ITypeFormatter.IntegerFormatter.valueOf("1");

	@Nullable
	public Integer gridSpan = ITypeFormatter.IntegerFormatter.valueOf("1");

	@Nullable
	public Boolean hMerge = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean vMerge = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * The only optional attribute: it is written only when non-null.
	 */
	@Nullable
	public String id;

	/**
	 * Exceptions are printed to standard error and swallowed, so a cell with a null span or merge
	 * value leaves a started tag with no children or end tag.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableCell e = (CT_TableCell) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			serializer.attribute("", "rowSpan", e.rowSpan.toString());
			serializer.attribute("", "gridSpan", e.gridSpan.toString());
			serializer.attribute("", "hMerge", e.hMerge.toString());
			serializer.attribute("", "vMerge", e.vMerge.toString());
			if (e.id != null) {
				serializer.attribute("", "id", e.id.toString());
			}

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableCell");
			System.err.println(e);
		}
	}
}
