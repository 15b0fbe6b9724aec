/*
 * Writes one SpreadsheetML metadata-type entry as an element in the spreadsheetml main namespace.
 * Callers set the public fields, may append child elements, and then call serialize. serialize
 * writes name and minSupportedVersion, then twenty-six boolean flags in a fixed order, then each
 * appended member through that member's own serialize. Any Exception raised while writing is
 * printed to standard error and not rethrown, so the caller gets no signal that the output is
 * incomplete.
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
public class CT_MetadataType extends OfficeElement {

	// _________Methods(for elements)_________

	private static final long serialVersionUID = -1L;

	/**
	 * Returns a live iterator over the internal list in insertion order. serialize uses it, so
	 * children are written in the order they were appended.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the element without calling isValidateMember, so any element is kept, null included,
	 * and is later written by serialize. A null entry makes the member loop throw
	 * NullPointerException, which the catch in serialize prints.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Every non-null member gets false, so this type accepts no children.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// no member types are allowed; null is still rejected
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			// The element written is e, not this. Passing an element of another class throws
			// ClassCastException here, which is caught and printed, and nothing is written.
			CT_MetadataType _ele = (CT_MetadataType) e;

			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

			// XmlPull only allows attribute() between startTag and the first child content, so
			// every attribute must be written before the member loop.
			serializer.startTag(spreadmlns, eleName);
			// name and minSupportedVersion have no initializer. If either is unset, toString
			// throws NullPointerException, the catch prints it, and the end tag is never written.
			serializer.attribute("", "name", _ele.name.toString());
			serializer.attribute("", "minSupportedVersion",
					_ele.minSupportedVersion.toString());

			// Each flag is initialised from the string false, so an untouched instance writes all
			// twenty-six flags as false. A flag set to null throws here in the same way as the
			// required fields.
			serializer.attribute("", "ghostRow", _ele.ghostRow.toString());
			serializer.attribute("", "ghostCol", _ele.ghostCol.toString());
			serializer.attribute("", "edit", _ele.edit.toString());
			serializer.attribute("", "delete", _ele.delete.toString());
			serializer.attribute("", "copy", _ele.copy.toString());
			serializer.attribute("", "pasteAll", _ele.pasteAll.toString());
			serializer.attribute("", "pasteFormulas",
					_ele.pasteFormulas.toString());
			serializer.attribute("", "pasteValues", _ele.pasteValues.toString());
			serializer.attribute("", "pasteFormats",
					_ele.pasteFormats.toString());
			serializer.attribute("", "pasteComments",
					_ele.pasteComments.toString());
			serializer.attribute("", "pasteDataValidation",
					_ele.pasteDataValidation.toString());
			serializer.attribute("", "pasteBorders",
					_ele.pasteBorders.toString());
			serializer.attribute("", "pasteColWidths",
					_ele.pasteColWidths.toString());
			serializer.attribute("", "pasteNumberFormats",
					_ele.pasteNumberFormats.toString());
			serializer.attribute("", "merge", _ele.merge.toString());
			serializer.attribute("", "splitFirst", _ele.splitFirst.toString());
			serializer.attribute("", "splitAll", _ele.splitAll.toString());
			serializer.attribute("", "rowColShift",
					_ele.rowColShift.toString());
			serializer.attribute("", "clearAll", _ele.clearAll.toString());
			serializer.attribute("", "clearFormats",
					_ele.clearFormats.toString());
			serializer.attribute("", "clearContents",
					_ele.clearContents.toString());
			serializer.attribute("", "clearComments",
					_ele.clearComments.toString());
			serializer.attribute("", "assign", _ele.assign.toString());
			serializer.attribute("", "coerce", _ele.coerce.toString());
			serializer.attribute("", "adjust", _ele.adjust.toString());
			serializer.attribute("", "cellMeta", _ele.cellMeta.toString());

			// Children are written after the last attribute, in append order, and each child picks
			// its own tag through getTagName.
			Iterator<OfficeElement> it = _ele.getMembers();

			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and swallowed. Whatever was already sent to the serializer
			// stays there, possibly an unclosed element.
			System.err.println("CT_MetadataType");
			System.err.println(_e);

		}
	}

	/**
	 * This field is required on output, but nothing enforces it before serialize reads it.
	 */
	@Nonnull
	public String name;

	@Nonnull
	public Long minSupportedVersion;
	@Nullable
	public Boolean ghostRow = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean ghostCol = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean edit = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean delete = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean copy = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteAll = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteValues = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteFormats = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteComments = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean pasteDataValidation = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteBorders = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteColWidths = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean pasteNumberFormats = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean merge = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean splitFirst = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean splitAll = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean rowColShift = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean clearAll = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean clearFormats = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean clearContents = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean clearComments = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean assign = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean coerce = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean adjust = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean cellMeta = ITypeFormatter.BooleanFormatter.valueOf("false");

	// _________Properties(members)_________
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
}
