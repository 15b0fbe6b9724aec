/*
 * Holds a count and an ordered list of group-member children, and writes them as one SpreadsheetML
 * main-namespace element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Collection of group members
 */
@NotThreadSafe
public class CT_GroupMembers extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * Has no default. serialize writes it without a null check, so it must be set before serializing,
 * and it is not kept in step with appendMember.
 */
@Nullable
public Long count;

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// Accepts CT_GroupMember or any subclass of it.
	return CT_GroupMember.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GroupMembers item = (CT_GroupMembers) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		// With count set to 3 and three members appended, the start tag carries count="3" and the
		// three children follow in append order.
		serializer.attribute("", "count", item.count.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GroupMembers");
		System.err.println(e);
	}
}
}
