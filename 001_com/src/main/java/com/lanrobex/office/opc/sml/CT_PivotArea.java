/*
 * Models a pivot area: twelve attributes held in public fields, and child elements limited by
 * isValidateMember to CT_PivotAreaReferences and CT_ExtensionList. Eight attributes start from
 * ITypeFormatter defaults and are written unconditionally; the four without defaults are optional.
 * serialize emits the start tag in the SpreadsheetML main namespace, the attributes in a fixed
 * order, each child through its own serialize, then the end tag. Unlike several sibling elements,
 * a failure here is rethrown, so an enclosing element's catch receives it.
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
public class CT_PivotArea extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * field, offset, axis and fieldPosition have no default, so each is written only when it has
	 * been set.
	 */
	@Nullable
	public Integer field;
	/**
	 * type, dataOnly and outline are the defaults that are not false; a fresh instance writes type
	 * normal, dataOnly true and outline true, with the five other flags false.
	 */
	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("normal");
	@Nullable
	public Boolean dataOnly = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean labelOnly = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean grandRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean grandCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean cacheIndex = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public String offset;
	@Nullable
	public Boolean collapsedLevelsAreSubtotals = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String axis;
	@Nullable
	public Long fieldPosition;

	/**
	 * Children are kept in insertion order, and appendMember does not check them against
	 * isValidateMember.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_PivotArea() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return CT_PivotAreaReferences.class.isAssignableFrom(clazz) || CT_ExtensionList.class.isAssignableFrom(clazz);
	}

	/**
	 * Attributes with defaults are emitted even at their defaults, so none of those may be null;
	 * field, offset, axis and fieldPosition are emitted only when non-null. A null defaulted
	 * field makes serialize throw.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PivotArea myself = (CT_PivotArea) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// Worked example: a fresh instance writes eight attributes; assigning field = 0 and an
			// axis adds two more, for ten, with field first and axis after
			// collapsedLevelsAreSubtotals.
			if (myself.field != null)
				xmlSerializer.attribute("", "field", myself.field.toString());
			xmlSerializer.attribute("", "type", myself.type.toString());
			xmlSerializer.attribute("", "dataOnly", myself.dataOnly.toString());
			xmlSerializer.attribute("", "labelOnly", myself.labelOnly.toString());
			xmlSerializer.attribute("", "grandRow", myself.grandRow.toString());
			xmlSerializer.attribute("", "grandCol", myself.grandCol.toString());
			xmlSerializer.attribute("", "cacheIndex", myself.cacheIndex.toString());
			xmlSerializer.attribute("", "outline", myself.outline.toString());
			if (myself.offset != null)
				xmlSerializer.attribute("", "offset", myself.offset.toString());
			// collapsedLevelsAreSubtotals sits between offset and axis; moving these lines changes
			// the attribute order in the output.
			xmlSerializer.attribute("", "collapsedLevelsAreSubtotals", myself.collapsedLevelsAreSubtotals.toString());
			if (myself.axis != null)
				xmlSerializer.attribute("", "axis", myself.axis.toString());
			if (myself.fieldPosition != null)
				xmlSerializer.attribute("", "fieldPosition", myself.fieldPosition.toString());
			// Children are written only after every attribute, because XmlSerializer takes
			// attributes only before content.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			// Failures are printed and rethrown, so the caller learns that the element is
			// incomplete.
			System.err.println("CT_PivotArea");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
	}

}
