/*
 * Models one query-table field with a required id, an optional name, five values that have
 * defaults, and child elements. serialize writes id, then name if it is set, then the defaulted
 * values on every call, then each appended child in order. isValidateMember accepts only
 * CT_ExtensionList.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_QueryTableField extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * id has no default, and serialize writes it with no null check, so it must be assigned before
	 * writing.
	 */
	@Nonnull
	public Long id;

	@Nullable
	public String name;

	/**
	 * Defaults come from ITypeFormatter; serialize writes these every time, even when unchanged,
	 * so each must stay non-null.
	 */
	@Nullable
	public Boolean dataBound = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rowNumbers = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean fillFormulas = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean clipped = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Starts at 0 through ITypeFormatter.LongFormatter and is always written, so 0 appears in the
	 * output unless it is changed.
	 */
	@Nullable
	public Long tableColumnId = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members;

	public CT_QueryTableField() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_QueryTableField o = (CT_QueryTableField) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			// id comes first and the optional name second; name is the only attribute skipped when
			// null.
			serializer.attribute("", "id", o.id.toString());
			if (o.name != null) {
				serializer.attribute("", "name", o.name.toString());
			}
			serializer.attribute("", "dataBound", o.dataBound.toString());
			serializer.attribute("", "rowNumbers", o.rowNumbers.toString());
			serializer.attribute("", "fillFormulas", o.fillFormulas.toString());
			serializer.attribute("", "clipped", o.clipped.toString());
			serializer.attribute("", "tableColumnId",
					o.tableColumnId.toString());

			Iterator<OfficeElement> iterator = o.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
		} catch (Exception e) {
			// Errors are reported on standard error only, and the caller gets no exception.
			System.err.println("CT_QueryTableField");
			System.err.println(e);
		}
	}

}
