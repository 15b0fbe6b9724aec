/*
 * Models a query-table element with a required name and connectionId, twelve flags and a
 * grow/shrink type that have defaults, seven optional values without defaults, and child elements.
 * serialize opens the tag and writes name, the defaulted values and connectionId on every call. It
 * writes the optional values only when they are set, then writes each child in append order and
 * closes the tag. isValidateMember accepts CT_QueryTableRefresh and CT_ExtensionList children.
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
public class CT_QueryTable extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String name;

	/**
	 * Each default is built through ITypeFormatter from its text form. serialize writes every
	 * defaulted field with no null check, so each must still hold a value when serialize runs.
	 */
	@Nullable
	public Boolean headers = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rowNumbers = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean disableRefresh = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean backgroundRefresh = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	@Nullable
	public Boolean firstBackgroundRefresh = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean refreshOnLoad = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	/**
	 * growShrinkType is kept as plain text, so any string assigned here is written verbatim.
	 */
	@Nullable
	public String growShrinkType = ITypeFormatter.StringFormatter
			.valueOf("insertDelete");

	@Nullable
	public Boolean fillFormulas = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean removeDataOnSave = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean disableEdit = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public Boolean preserveFormatting = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	@Nullable
	public Boolean adjustColumnWidth = ITypeFormatter.BooleanFormatter
			.valueOf("true");

	@Nullable
	public Boolean intermediate = ITypeFormatter.BooleanFormatter
			.valueOf("false");

	/**
	 * connectionId has no default and no null check in serialize, so it must be assigned before
	 * writing.
	 */
	@Nonnull
	public Long connectionId;

	/**
	 * autoFormatId and the six apply flags after it have no default; serialize writes each one
	 * only when it is non-null, so null means the attribute is left out.
	 */
	@Nullable
	public Long autoFormatId;

	@Nullable
	public Boolean applyNumberFormats;

	@Nullable
	public Boolean applyBorderFormats;

	@Nullable
	public Boolean applyFontFormats;

	@Nullable
	public Boolean applyPatternFormats;

	@Nullable
	public Boolean applyAlignmentFormats;

	@Nullable
	public Boolean applyWidthHeightFormats;

	/**
	 * Children are kept in append order, and serialize does not reorder them by type; to get a
	 * refresh element before an extension list, append it first.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_QueryTable() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_QueryTableRefresh.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			// Values are read from part, so a.serialize(b, ...) writes b; a part that is not a
			// CT_QueryTable is reported by the catch.
			final CT_QueryTable o = (CT_QueryTable) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			// Every attribute is written on each call, including those still equal to their
			// defaults; optional attributes left null are omitted.
			serializer.attribute("", "name", o.name.toString());
			serializer.attribute("", "headers", o.headers.toString());
			serializer.attribute("", "rowNumbers", o.rowNumbers.toString());
			serializer.attribute("", "disableRefresh",
					o.disableRefresh.toString());
			serializer.attribute("", "backgroundRefresh",
					o.backgroundRefresh.toString());
			serializer.attribute("", "firstBackgroundRefresh",
					o.firstBackgroundRefresh.toString());
			serializer.attribute("", "refreshOnLoad",
					o.refreshOnLoad.toString());
			serializer.attribute("", "growShrinkType",
					o.growShrinkType.toString());
			serializer.attribute("", "fillFormulas", o.fillFormulas.toString());
			serializer.attribute("", "removeDataOnSave",
					o.removeDataOnSave.toString());
			serializer.attribute("", "disableEdit", o.disableEdit.toString());
			serializer.attribute("", "preserveFormatting",
					o.preserveFormatting.toString());
			serializer.attribute("", "adjustColumnWidth",
					o.adjustColumnWidth.toString());
			serializer.attribute("", "intermediate", o.intermediate.toString());
			serializer.attribute("", "connectionId", o.connectionId.toString());
			if (o.autoFormatId != null)
				serializer.attribute("", "autoFormatId", o.autoFormatId.toString());
			if (o.applyNumberFormats != null)
				serializer.attribute("", "applyNumberFormats",
						o.applyNumberFormats.toString());
			if (o.applyBorderFormats != null)
				serializer.attribute("", "applyBorderFormats",
						o.applyBorderFormats.toString());
			if (o.applyFontFormats != null)
				serializer.attribute("", "applyFontFormats",
						o.applyFontFormats.toString());
			if (o.applyPatternFormats != null)
				serializer.attribute("", "applyPatternFormats",
						o.applyPatternFormats.toString());
			if (o.applyAlignmentFormats != null)
				serializer.attribute("", "applyAlignmentFormats",
						o.applyAlignmentFormats.toString());
			if (o.applyWidthHeightFormats != null)
				serializer.attribute("", "applyWidthHeightFormats",
						o.applyWidthHeightFormats.toString());

			// Children follow all attributes because XmlSerializer accepts attributes only
			// directly after startTag.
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
			// Any exception ends up here: it is printed with the class name and swallowed, so the
			// output may stop partway through this element.
			System.err.println("CT_QueryTable");
			System.err.println(e);
		}
	}

}
