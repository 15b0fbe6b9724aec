/*
 * Writes a SpreadsheetML element in the main namespace. Optional attributes are written only when
 * set, four boolean flags are always written, and appended children follow. Callers assign the
 * public fields directly, and serialize reads them from the element passed in, not from this.
 * Exceptions during writing are printed to standard error and suppressed.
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
 * Represent a missing data.
 * 
 */
@NotThreadSafe
public class CT_Missing extends OfficeElement {

	// _________Methods(for elements)_________

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * A member is valid when it is a CT_Tuples or a CT_X. A null member is not valid.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Tuples.class.isInstance(member)
				|| CT_X.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			// A non-CT_Missing argument throws ClassCastException here, which is caught and
			// printed before anything is written.
			CT_Missing _ele = (CT_Missing) e;

			String spreadmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

			serializer.startTag(spreadmlns, eleName);

			// format attributte
			if (_ele.u != null)
				serializer.attribute("", "u", _ele.u.toString());
			// u, f, c, cp, in, bc and fc have no defaults. Each is written only when it is set.
			if (_ele.f != null)
				serializer.attribute("", "f", _ele.f.toString());
			if (_ele.c != null)
				serializer.attribute("", "c", _ele.c.toString());
			if (_ele.cp != null)
				serializer.attribute("", "cp", _ele.cp.toString());
			if (_ele.in != null)
				serializer.attribute("", "in", _ele.in.toString());
			if (_ele.bc != null)
				serializer.attribute("", "bc", _ele.bc.toString());
			if (_ele.fc != null)
				serializer.attribute("", "fc", _ele.fc.toString());
			// i, un, st and b are always written. They start from the string false, so a fresh
			// instance writes all four as false. A null in any of them throws NullPointerException
			// after the optional attributes are already out.
			serializer.attribute("", "i", _ele.i.toString());
			serializer.attribute("", "un", _ele.un.toString());
			serializer.attribute("", "st", _ele.st.toString());
			serializer.attribute("", "b", _ele.b.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// Children are written after all attributes, in append order. appendMember does not
			// check isValidateMember, so any appended element is written here.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(spreadmlns, eleName);

		} catch (Exception _e) {
			// The error is printed and not rethrown, so serialization simply stops where it
			// failed.
			System.err.println("CT_Missing");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________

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

	/**
	 * u and f are Boolean like i, un, st and b, but they start as null, so they stay out of the
	 * output until assigned.
	 */
	public @Nullable
	Boolean u;

	public @Nullable
	Boolean f;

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
