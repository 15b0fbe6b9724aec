/*
 * Holds a SpreadsheetML element with a name and three flags, all given defaults by ITypeFormatter,
 * and children that isValidateMember restricts to CT_DdeValues. serialize writes all four
 * attributes unconditionally, then each child through its own serialize and tag name, then the end
 * tag.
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
public class CT_DdeItem extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DdeItem() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		// Class.isInstance gives false for null, so a null member is rejected rather than
		// throwing.
		return CT_DdeValues.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DdeItem i;
			i = (CT_DdeItem)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// All four attributes start non-null, so a fresh instance serializes without setup.
			// Only a field set to null makes toString throw, after which the error is printed to
			// standard error and swallowed.
			s.attribute("", "name",i.name.toString());
			s.attribute("", "ole",i.ole.toString());
			s.attribute("", "advise",i.advise.toString());
			s.attribute("", "preferPic",i.preferPic.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DdeItem");
			System.err.println(ex);
		}
	}
	@Nullable
	public String name=ITypeFormatter.StringFormatter.valueOf("0");
	@Nullable
	public Boolean ole=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean advise=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean preferPic=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	private List<OfficeElement> members;
}
