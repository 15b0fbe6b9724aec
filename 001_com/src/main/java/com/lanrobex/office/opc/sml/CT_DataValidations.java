/*
 * Holds the SpreadsheetML data-validations container: a disablePrompts flag, optional window
 * position and count attributes, and an ordered list of children that isValidateMember restricts
 * to CT_DataValidation. serialize writes the start tag, the attributes, each child through its own
 * serialize, then the end tag.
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
public class CT_DataValidations extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DataValidations() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		return CT_DataValidation.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		// Unlike CT_DataValidation, failures here are printed to standard error and not rethrown,
		// so the caller sees a normal return and the output may lack its end tag.
		try {
			CT_DataValidations i;
			i = (CT_DataValidations)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			s.attribute("", "disablePrompts",i.disablePrompts.toString());
			if (i.xWindow != null) s.attribute("", "xWindow",i.xWindow.toString());
			if (i.yWindow != null) s.attribute("", "yWindow",i.yWindow.toString());
			// count is written only if set and is never derived from the number of children, so a
			// caller who wants it must set it.
			if (i.count != null) s.attribute("", "count",i.count.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DataValidations");
			System.err.println(ex);
		}
	}
	@Nullable
	public Boolean disablePrompts=ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long xWindow;
	@Nullable
	public Long yWindow;
	@Nullable
	public Long count;
	@Nonnull
	private List<OfficeElement> members;
}
