/*
 * Holds a SpreadsheetML element with two required string attributes, ddeService and ddeTopic, and
 * children that isValidateMember limits to CT_DdeItems. serialize writes the start tag, both
 * attributes, each child in insertion order, then the end tag.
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
public class CT_DdeLink extends OfficeElement {
	private static final long serialVersionUID = -1;
	public CT_DdeLink() {
		this.members = new LinkedList<OfficeElement>();
	}
	public Iterator<OfficeElement> getMembers() {return this.members.iterator();}
	public void appendMember(OfficeElement member) {this.members.add(member);}
	public boolean isValidateMember(OfficeElement member) {
		return CT_DdeItems.class.isInstance(member);
	}
	@Override
	public void serialize(OfficeElement e,XmlSerializer s,String tag) {
		try {
			CT_DdeLink i;
			i = (CT_DdeLink)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// Neither attribute has a default, so both must be set first. A null one throws here,
			// and the catch block prints the error and returns with no children or end tag
			// written.
			s.attribute("", "ddeService",i.ddeService.toString());
			s.attribute("", "ddeTopic",i.ddeTopic.toString());
			Iterator<OfficeElement> iter0 = i.getMembers();
			while(iter0.hasNext()){
				OfficeElement temp0 = iter0.next();
				temp0.serialize(temp0,s,temp0.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception ex) {
			System.err.println("CT_DdeLink");
			System.err.println(ex);
		}
	}
	@Nonnull
	public String ddeService;
	@Nonnull
	public String ddeTopic;
	@Nonnull
	private List<OfficeElement> members;
}
