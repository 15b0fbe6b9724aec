/*
 * Holds a SpreadsheetML value element: a t attribute whose default ITypeFormatter builds from the
 * text "n", and children that isValidateMember limits to ST_XstringType instances. serialize
 * writes the start tag, the t attribute, each child through its own serialize and getTagName in
 * insertion order, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DdeValue extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DdeValue() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		return ST_XstringType.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DdeValue i;
			i = (CT_DdeValue)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// t starts non-null, so this succeeds on a fresh instance. Setting t to null throws
			// here, and the error is printed to standard error and swallowed.
			s.attribute("", "t",i.t.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DdeValue");
			System.err.println(ex);
		}
	}
	@Nullable
	public String t=ITypeFormatter.StringFormatter.valueOf("n");
	@Nonnull
	private List<OfficeElement> members;
}
