/*
 * Holds a SpreadsheetML element with a required connection string, optional command and
 * serverCommand, and a commandType number whose default ITypeFormatter builds from the text "2".
 * serialize writes these as attributes on one element. isValidateMember accepts no child type, but
 * appendMember stores any element and serialize writes whatever is stored.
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
public class CT_DbPr extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DbPr() {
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
		try {
			CT_DbPr i;
			i = (CT_DbPr)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// connection has no default, so an unset value throws here; the exception is printed
			// to standard error and not rethrown.
			s.attribute("", "connection",i.connection.toString());
			if (i.command != null) s.attribute("", "command",i.command.toString());
			if (i.serverCommand != null) s.attribute("", "serverCommand",i.serverCommand.toString());
			// commandType is written unconditionally because it starts non-null; assigning null to
			// it makes this call fail in the same way.
			s.attribute("", "commandType",i.commandType.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DbPr");
			System.err.println(ex);
		}
	}
	@Nonnull
	public String connection;
	@Nullable
	public String command;
	@Nullable
	public String serverCommand;
	@Nullable
	public Long commandType=ITypeFormatter.LongFormatter.valueOf("2");
	@Nonnull
	private List<OfficeElement> members;
}
