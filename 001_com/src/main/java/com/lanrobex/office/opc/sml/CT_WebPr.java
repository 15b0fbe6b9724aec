package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Web query properties of a connection; its children are the tables to import.
 */
@NotThreadSafe
public class CT_WebPr extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_WebPr i = (CT_WebPr)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_WebPr");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
