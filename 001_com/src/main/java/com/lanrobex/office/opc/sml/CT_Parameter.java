/*
 * Models one parameter element as public fields plus an ordered list of child elements, and writes
 * it as XML through an XmlPull XmlSerializer. Callers assign fields directly, add children with
 * appendMember, then call serialize, passing the element itself, the serializer and the tag name.
 * serialize opens the tag in the SpreadsheetML main namespace, writes the attributes, hands each
 * child to that child's own serialize with its getTagName, and closes the tag. sqlType,
 * parameterType and refreshOnChange start from defaults produced by ITypeFormatter; every other
 * field starts null.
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
public class CT_Parameter extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String name;
	@Nullable
	public Integer sqlType = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nullable
	public String parameterType = ITypeFormatter.StringFormatter.valueOf("prompt");

	@Nullable
	public Boolean refreshOnChange = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String prompt;

	/**
	 * Held under this name but written as the XML attribute "boolean"; double2, integer and
	 * string2 likewise map to "double", "integer" and "string".
	 */
	@Nullable
	public Boolean boolean2;

	@Nullable
	public Double double2;

	@Nullable
	public Integer integer;

	@Nullable
	public String string2;

	@Nullable
	public String cell;

	/**
	 * Children in insertion order; the LinkedList keeps the order in which serialize writes them.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_Parameter() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds without consulting isValidateMember, so the caller decides what is allowed.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Reports false for every member, whatever its class.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return false;
	}

	/**
	 * The first four attributes are written unconditionally, so those fields must be set before
	 * this runs; the rest are written only when set. A null field among the first four stops
	 * output partway and is only reported on standard error.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_Parameter myself = (CT_Parameter) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			xmlSerializer.attribute("", "name", myself.name.toString());
			xmlSerializer.attribute("", "sqlType", myself.sqlType.toString());
			xmlSerializer.attribute("", "parameterType", myself.parameterType.toString());
			xmlSerializer.attribute("", "refreshOnChange", myself.refreshOnChange.toString());
			if (myself.prompt != null) {
				xmlSerializer.attribute("", "prompt", myself.prompt.toString());
			}
			if (myself.boolean2 != null) {
				xmlSerializer.attribute("", "boolean", myself.boolean2.toString());
			}
			if (myself.double2 != null) {
				xmlSerializer.attribute("", "double", myself.double2.toString());
			}
			if (myself.integer != null) {
				xmlSerializer.attribute("", "integer", myself.integer.toString());
			}
			if (myself.string2 != null) {
				xmlSerializer.attribute("", "string", myself.string2.toString());
			}
			if (myself.cell != null) {
				xmlSerializer.attribute("", "cell", myself.cell.toString());
			}
			// Children follow all attributes because an XmlSerializer accepts attributes only
			// directly after startTag, before any content.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			System.err.println("CT_Parameter");
			System.err.println(exception);
		}
	}

}
