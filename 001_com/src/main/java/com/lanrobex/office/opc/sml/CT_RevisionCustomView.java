/*
 * Represents one custom-view revision as a guid and an action. serialize writes these as a
 * SpreadsheetML element with the two attributes, followed by any children added through
 * appendMember, in the order they were added.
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
public class CT_RevisionCustomView extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * guid and action have no default and are both written without a null check. Both must be set
	 * before serialize, or output stops after the start tag.
	 */
	@Nonnull
	public String guid;
	@Nonnull
	public String action;

	public CT_RevisionCustomView() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * The iterator runs over the live list, so removing an element through it changes what
	 * serialize later writes.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionCustomView elem = (CT_RevisionCustomView) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "guid", elem.guid.toString());
			serializer.attribute("", "action", elem.action.toString());
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_RevisionCustomView");
			System.err.println(e);
		}
	}
}
