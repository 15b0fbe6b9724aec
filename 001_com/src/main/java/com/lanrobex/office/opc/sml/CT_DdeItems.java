/*
 * Wraps an ordered list of children, which isValidateMember limits to CT_DdeItem, in a
 * SpreadsheetML element with no attributes of its own. serialize writes the start tag, each child
 * in insertion order through its own serialize and getTagName, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DdeItems extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DdeItems() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		return CT_DdeItem.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DdeItems i;
			i = (CT_DdeItems)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// With no children the output is an empty element. A CT_DdeItem child catches its own
			// errors, so one failing item does not stop the rest.
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DdeItems");
			System.err.println(ex);
		}
	}
	@Nonnull
	private List<OfficeElement> members;
}
