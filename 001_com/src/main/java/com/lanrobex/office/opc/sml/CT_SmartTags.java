/*
 * Holds an ordered list of child elements and writes them as one SpreadsheetML element. serialize
 * opens a tag in the spreadsheetml main namespace under the caller's name, has each child
 * serialize itself under its own tag name, then closes the tag.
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
public class CT_SmartTags extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_SmartTags() {
		members = new LinkedList<OfficeElement>();
	}

	/*
	 * Children are CT_CellSmartTags cellSmartTag elements.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds without consulting isValidateMember, so any element type is kept and later written in
	 * insertion order.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_CellSmartTags.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer out, String  name) {
		try {
			CT_SmartTags tmp = (CT_SmartTags)obj;
			out.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
				
			Object member;
			Iterator<OfficeElement> it = tmp.getMembers();
			while(it.hasNext()){
				member = it.next();
				((OfficeElement)member).serialize((OfficeElement)member, out, ((OfficeElement)member).getTagName());
			}
			
			out.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}
		catch(Exception e) {
			// Failures are printed to standard error and not rethrown, so the caller gets no
			// signal and the output may stop partway through the element.
			System.err.println("CT_SmartTags");
			System.err.println(e);
		}
	}

}
