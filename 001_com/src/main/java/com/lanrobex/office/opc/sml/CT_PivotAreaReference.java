/*
 * Models a pivot area reference holding field, count and fifteen Boolean flags in public fields,
 * plus child elements limited by isValidateMember to CT_Index and CT_ExtensionList. The flags
 * start from ITypeFormatter defaults and are written unconditionally. serialize writes the start
 * tag in the SpreadsheetML main namespace, the attributes, each child through its own serialize,
 * then the end tag, and rethrows any failure wrapped in RuntimeException. Callers set fields
 * directly and append children before calling serialize.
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
public class CT_PivotAreaReference extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * field and count start as null, unlike the flags, and are written only when assigned.
	 */
	@Nullable
	public Long field;
	@Nullable
	public Long count;
	/**
	 * selected is the only flag defaulting to true; the other fourteen start false.
	 */
	@Nullable
	public Boolean selected = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean byPosition = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean relative = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean defaultSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean sumSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * countASubtotal and countSubtotal are separate attributes with separate fields; each is
	 * written under its own name.
	 */
	@Nullable
	public Boolean countASubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean avgSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean maxSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean minSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean productSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean countSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean stdDevSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean stdDevPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean varSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean varPSubtotal = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Children in insertion order; appendMember adds without consulting isValidateMember.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_PivotAreaReference() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true for CT_Index, CT_ExtensionList or a subclass of either; every other class gives
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return CT_Index.class.isAssignableFrom(clazz) || CT_ExtensionList.class.isAssignableFrom(clazz);
	}

	/**
	 * Writes seventeen attributes in a fixed order, field and count only when set, then the
	 * children. A flag cleared to null makes serialize throw at that attribute.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PivotAreaReference myself = (CT_PivotAreaReference) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// Worked example: a fresh instance writes fifteen attributes, selected true and
			// fourteen false flags; setting field to 3 and count to 1 puts field=3 and count=1
			// ahead of them, for seventeen.
			if (myself.field != null)
				xmlSerializer.attribute("", "field", myself.field.toString());
			if (myself.count != null)
				xmlSerializer.attribute("", "count", myself.count.toString());
			// The order of these lines fixes the order of the flags in the XML; reordering the
			// lines reorders the output attributes.
			xmlSerializer.attribute("", "selected", myself.selected.toString());
			xmlSerializer.attribute("", "byPosition", myself.byPosition.toString());
			xmlSerializer.attribute("", "relative", myself.relative.toString());
			xmlSerializer.attribute("", "defaultSubtotal", myself.defaultSubtotal.toString());
			xmlSerializer.attribute("", "sumSubtotal", myself.sumSubtotal.toString());
			xmlSerializer.attribute("", "countASubtotal", myself.countASubtotal.toString());
			xmlSerializer.attribute("", "avgSubtotal", myself.avgSubtotal.toString());
			xmlSerializer.attribute("", "maxSubtotal", myself.maxSubtotal.toString());
			xmlSerializer.attribute("", "minSubtotal", myself.minSubtotal.toString());
			xmlSerializer.attribute("", "productSubtotal", myself.productSubtotal.toString());
			xmlSerializer.attribute("", "countSubtotal", myself.countSubtotal.toString());
			xmlSerializer.attribute("", "stdDevSubtotal", myself.stdDevSubtotal.toString());
			xmlSerializer.attribute("", "stdDevPSubtotal", myself.stdDevPSubtotal.toString());
			xmlSerializer.attribute("", "varSubtotal", myself.varSubtotal.toString());
			xmlSerializer.attribute("", "varPSubtotal", myself.varPSubtotal.toString());
			// Children come after every attribute because an XmlSerializer accepts attributes only
			// directly after startTag.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			// The exception is reported on standard error and rethrown, so the caller learns
			// that the element is incomplete.
			System.err.println("CT_PivotAreaReference");
			System.err.println(exception);
			// This RuntimeException reaches an enclosing CT_PivotAreaReferences, whose catch takes
			// any Exception and only prints it.
			throw new RuntimeException(exception);
		}
	}

}
