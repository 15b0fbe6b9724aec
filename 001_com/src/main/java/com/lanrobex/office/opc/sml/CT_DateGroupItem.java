/*
 * Holds a SpreadsheetML date-group item: a required year, optional month through second, and a
 * required dateTimeGrouping, all written as attributes by serialize. isValidateMember accepts no
 * child type, but appendMember still stores whatever it is given and serialize writes any stored
 * children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DateGroupItem extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DateGroupItem() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		// fails on a null member; no child type is valid here
		member.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		// Any exception, including a null year or dateTimeGrouping, is printed to standard error
		// and swallowed, which leaves the start tag written without an end tag.
		try {
			CT_DateGroupItem i;
			i = (CT_DateGroupItem)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			s.attribute("", "year",i.year.toString());
			// Each optional part is written only when set; with year and month set and day to
			// second left null, only year, month and dateTimeGrouping appear.
			if (i.month != null) s.attribute("", "month",i.month.toString());
			if (i.day != null) s.attribute("", "day",i.day.toString());
			if (i.hour != null) s.attribute("", "hour",i.hour.toString());
			if (i.minute != null) s.attribute("", "minute",i.minute.toString());
			if (i.second != null) s.attribute("", "second",i.second.toString());
			s.attribute("", "dateTimeGrouping",i.dateTimeGrouping.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DateGroupItem");
			System.err.println(ex);
		}
	}
	@Nonnull
	public Integer year;
	@Nullable
	public Integer month;
	@Nullable
	public Integer day;
	@Nullable
	public Integer hour;
	@Nullable
	public Integer minute;
	@Nullable
	public Integer second;
	@Nonnull
	public String dateTimeGrouping;
	@Nonnull
	private List<OfficeElement> members;
}
