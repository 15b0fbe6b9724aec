/*
 * Holds the refresh settings of a query table as seven defaulted attributes plus child elements,
 * and writes them as one element. serialize writes all seven attributes on every call, then each
 * appended child in append order, then closes the tag. isValidateMember accepts
 * CT_QueryTableFields, CT_QueryTableDeletedFields, CT_SortState and CT_ExtensionList, but
 * appendMember takes any element.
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
public class CT_QueryTableRefresh extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Every default here comes from ITypeFormatter and is written unconditionally by serialize, so
	 * none may be null when it runs.
	 */
	@Nullable
	public Boolean preserveSortFilterLayout = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	@Nullable
	public Boolean fieldIdWrapped = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean headersInLastRefresh = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	/**
	 * minimumVersion is a Short, unlike the Long counters below.
	 */
	@Nullable
	public Short minimumVersion = ITypeFormatter.ShortFormatter.valueOf("0");

	/**
	 * nextId starts at 1, while the other counters start at 0.
	 */
	@Nullable
	public Long nextId = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public Long unboundColumnsLeft = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long unboundColumnsRight = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members;

	public CT_QueryTableRefresh() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_QueryTableFields.class.isInstance(member)
				|| CT_QueryTableDeletedFields.class.isInstance(member)
				|| CT_SortState.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_QueryTableRefresh o = (CT_QueryTableRefresh) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			serializer.attribute("", "preserveSortFilterLayout",
					o.preserveSortFilterLayout.toString());
			serializer.attribute("", "fieldIdWrapped",
					o.fieldIdWrapped.toString());
			serializer.attribute("", "headersInLastRefresh",
					o.headersInLastRefresh.toString());
			serializer.attribute("", "minimumVersion",
					o.minimumVersion.toString());
			serializer.attribute("", "nextId", o.nextId.toString());
			serializer.attribute("", "unboundColumnsLeft",
					o.unboundColumnsLeft.toString());
			serializer.attribute("", "unboundColumnsRight",
					o.unboundColumnsRight.toString());

			// Children are written in append order with no sorting; to get fields, then deleted
			// fields, then sort state in the output, append them in that order.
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
			// Any exception, such as one from a null attribute or a part of the wrong class, is
			// printed here and not rethrown.
			System.err.println("CT_QueryTableRefresh");
			System.err.println(e);
		}
	}

}
