/*
 * Holds a SpreadsheetML element with rows and cols counts, both defaulted from the text "1", and
 * children that isValidateMember limits to CT_DdeValue. serialize writes both counts as
 * attributes, then each child in insertion order, then the end tag.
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
public class CT_DdeValues extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DdeValues() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		// Class.isInstance gives false for null, so a null member is rejected here without an
		// exception.
		return CT_DdeValue.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DdeValues i;
			i = (CT_DdeValues)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// rows and cols are written as they stand and are never compared with the number of
			// children, so keeping them consistent with the appended values is up to the caller.
			s.attribute("", "rows",i.rows.toString());
			s.attribute("", "cols",i.cols.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DdeValues");
			System.err.println(ex);
		}
	}
	@Nullable
	public Long rows=ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Long cols=ITypeFormatter.LongFormatter.valueOf("1");
	@Nonnull
	private List<OfficeElement> members;
}
