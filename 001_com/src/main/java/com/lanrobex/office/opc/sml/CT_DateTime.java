/*
 * Holds a SpreadsheetML date-time value element: a required Date v written in date-time text form,
 * optional u, f, c and cp attributes, and child elements that isValidateMember limits to CT_X
 * instances. serialize emits the start tag, the attributes, the children in insertion order and
 * the end tag, and it prints and swallows any failure.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DateTime extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DateTime() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		return CT_X.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DateTime i;
			i = (CT_DateTime)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// The Date is written in the schema date-time form.
			s.attribute("", "v",new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(i.v));
			if (i.u != null) s.attribute("", "u",i.u.toString());
			if (i.f != null) s.attribute("", "f",i.f.toString());
			if (i.c != null) s.attribute("", "c",i.c.toString());
			if (i.cp != null) s.attribute("", "cp",i.cp.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DateTime");
			System.err.println(ex);
		}
	}
	@Nonnull
	public Date v;
	@Nullable
	public Boolean u;
	@Nullable
	public Boolean f;
	@Nullable
	public String c;
	@Nullable
	public Long cp;
	@Nonnull
	private List<OfficeElement> members;
}
