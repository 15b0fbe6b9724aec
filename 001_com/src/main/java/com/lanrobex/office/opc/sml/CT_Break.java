/*
 * Models a break element whose five attributes all start with non-null defaults (zeros and false),
 * so serialize writes every attribute on every call. No child type passes isValidateMember, but
 * any members appended anyway are still written in order between the tags.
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
public class CT_Break extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long id = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long min = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long max = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Boolean man = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean pt = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Always false, so this check accepts no child type.
	 */
	public boolean isValidateMember(OfficeElement member) {

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_Break element = (CT_Break)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			// Each attribute is written without a null check. A field set to null throws
			// NullPointerException here, and the catch turns it into two stderr lines, leaving the
			// start tag open in the serializer.
			s.attribute("", "id", element.id.toString());
			s.attribute("", "min", element.min.toString());
			s.attribute("", "max", element.max.toString());
			// Boolean.toString yields "true" or "false", so man = true writes man="true".
			s.attribute("", "man", element.man.toString());
			s.attribute("", "pt", element.pt.toString());
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_Break");
			System.err.println(ex);
		}
	}

}
