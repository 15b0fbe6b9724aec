/*
 * Holds the attributes of a single element: two optional text attributes, r and ref, and five
 * attributes that always carry values. No child type passes isValidateMember. serialize writes r
 * and ref only when they are non-null, then writes i, s, l, t and a unconditionally.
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
public class CT_CalcCell extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public String r;
	@Nullable
	public String ref;
	/**
	 * i, s, l, t and a default to 0 or false and are written without null checks, so setting any
	 * of them to null makes serialize throw.
	 */
	@Nullable
	public Integer i = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nullable
	public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean l = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean t = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean a = ITypeFormatter.BooleanFormatter.valueOf("false");


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CalcCell element = (CT_CalcCell)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			if (element.r != null) s.attribute("", "r", element.r.toString());
			if (element.ref != null) s.attribute("", "ref", element.ref.toString());
			// Inside serialize, the parameter s is the XmlSerializer and the loop variable i below
			// is an Iterator. The Integer and Boolean fields must therefore be read through
			// element.i and element.s.
			s.attribute("", "i", element.i.toString());
			s.attribute("", "s", element.s.toString());
			s.attribute("", "l", element.l.toString());
			s.attribute("", "t", element.t.toString());
			// For r = "B2" and all defaults, the tag carries r="B2" i="0" s="false" l="false"
			// t="false" a="false".
			s.attribute("", "a", element.a.toString());
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_CalcCell");
			System.err.println(ex);
		}
	}

}
