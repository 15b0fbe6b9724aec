/*
 * Models a string item with a required v attribute, optional attributes and an ordered child list.
 * serialize writes v, then the optional attributes that are set, then the four flags i, un, st and
 * b, then each child under its own tag name, all inside one spreadsheetml main element.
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
 * u, f, c, cp, in, bc and fc are left out on output while null; the constructor fills only i, un,
 * st and b with false.
 */
@NotThreadSafe
public class CT_String extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String v;

	@Nullable
	public Boolean u;

	@Nullable
	public Boolean f;

	@Nullable
	public String c;

	@Nullable
	public Long cp;

	@Nullable
	public Long in;

	@Nullable
	public String bc;

	@Nullable
	public String fc;

	@Nullable
	public Boolean i;

	@Nullable
	public Boolean un;

	@Nullable
	public Boolean st;

	@Nullable
	public Boolean b;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * The four flags get parsed text defaults so that their unconditional toString calls in
	 * serialize succeed on a fresh instance; v is left null and must be set.
	 */
	public CT_String() {
		members = new LinkedList<OfficeElement>();

		i = ITypeFormatter.BooleanFormatter.valueOf("false");
		un = ITypeFormatter.BooleanFormatter.valueOf("false");
		st = ITypeFormatter.BooleanFormatter.valueOf("false");
		b = ITypeFormatter.BooleanFormatter.valueOf("false");
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts CT_Tuples and CT_X instances and returns false for null; appendMember does not call
	 * it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Tuples.class.isInstance(member)
				|| CT_X.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_String tmp = (CT_String)obj;
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			
			// Attributes go through toString; u, f, c, cp, in, bc and fc are written only
			// when assigned, while v must always be assigned.
			out.attribute("", "v", tmp.v.toString()); 
			if (tmp.u != null) out.attribute("", "u", tmp.u.toString()); 
			if (tmp.f != null) out.attribute("", "f", tmp.f.toString()); 
			if (tmp.c != null) out.attribute("", "c", tmp.c.toString()); 
			if (tmp.cp != null) out.attribute("", "cp", tmp.cp.toString()); 
			if (tmp.in != null) out.attribute("", "in", tmp.in.toString()); 
			if (tmp.bc != null) out.attribute("", "bc", tmp.bc.toString()); 
			if (tmp.fc != null) out.attribute("", "fc", tmp.fc.toString()); 
			// Attribute order in the output follows these calls, with v first and the four flags
			// last. No null check guards these four, so setting any of them to null makes
			// serialize throw.
			out.attribute("", "i", tmp.i.toString()); 
			out.attribute("", "un", tmp.un.toString()); 
			out.attribute("", "st", tmp.st.toString()); 
			out.attribute("", "b", tmp.b.toString()); 
					
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}

			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			// The exception is printed and swallowed, so a null v leaves the element opened but
			// not closed, and the caller continues unaware.
			System.err.println("CT_String");
			System.err.println(e);
		}
	}

}
