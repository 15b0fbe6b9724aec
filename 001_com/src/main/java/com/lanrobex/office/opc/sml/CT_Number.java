/*
 * Writes a SpreadsheetML element in the main namespace. It writes the required v first, then
 * optional attributes only when set, then four flags that default to false, then appended
 * children. Callers assign the public fields directly before calling serialize, which reads them
 * from the element passed in. Exceptions are printed to standard error and suppressed.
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

/**
 * Represent a number of data.
 * 
 */
@NotThreadSafe
public class CT_Number extends OfficeElement {

	// _________Methods(for elements)_________

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the element without calling isValidateMember, so whatever is appended is written by
	 * serialize.
	 */
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	/**
	 * Both checks test member itself, so a CT_Tuples or CT_X member is accepted. A null member
	 * gives false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		return CT_Tuples.class.isInstance(member)
				|| CT_X.class.isInstance(member);
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			// A non-CT_Number argument throws ClassCastException here, which is caught and printed
			// before anything is written.
			CT_Number _ele = (CT_Number) e;

			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

			// v has no default, and its text comes from Double.toString: 3 writes "3.0" and
			// 12500000 writes "1.25E7". Leaving v null throws NullPointerException just after the
			// start tag, and the catch below swallows it.
			serializer.startTag(spreadmlns, eleName);

			// format attributte
			serializer.attribute("", "v", _ele.v.toString());
			// u, f, c, cp, in, bc and fc start as null and are written only once assigned.
			if (_ele.u != null) serializer.attribute("", "u", _ele.u.toString());
			if (_ele.f != null) serializer.attribute("", "f", _ele.f.toString());
			if (_ele.c != null) serializer.attribute("", "c", _ele.c.toString());
			if (_ele.cp != null) serializer.attribute("", "cp", _ele.cp.toString());
			if (_ele.in != null) serializer.attribute("", "in", _ele.in.toString());
			if (_ele.bc != null) serializer.attribute("", "bc", _ele.bc.toString());
			if (_ele.fc != null) serializer.attribute("", "fc", _ele.fc.toString());
			// These four flags are always written. They start from the string false, so a fresh
			// instance writes i, un, st and b as false. A null in any of them throws
			// NullPointerException here.
			serializer.attribute("", "i", _ele.i.toString());
			serializer.attribute("", "un", _ele.un.toString());
			serializer.attribute("", "st", _ele.st.toString());
			serializer.attribute("", "b", _ele.b.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// Children come only after every attribute, because XmlPull forbids attribute() once
			// content has started. They are written in append order.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and swallowed, so any partial output stays in the serializer.
			System.err.println("CT_Number");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________
	public @Nonnull
	Double v;
	public @Nullable
	String bc;

	public @Nullable
	String c;
	public @Nullable
	Long cp;

	public @Nullable
	String fc;

	public @Nullable
	Long in;

	@Nullable
	public Boolean u;

	@Nullable
	public Boolean f;

	@Nullable
	public Boolean i = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean un = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean st = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean b = ITypeFormatter.BooleanFormatter.valueOf("false");

	// _________Properties(members)_________

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
