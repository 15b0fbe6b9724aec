/*
 * Holds a count and an ordered list of group-level children, and writes them as one SpreadsheetML
 * main-namespace element with count as its only attribute.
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
 * Collection of group levels
 */
@NotThreadSafe
public class CT_GroupLevels extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * Has no default and is not derived from the number of members. It must be set before serialize,
 * which writes it without a null check.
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
	// Accepts CT_GroupLevel or a subclass of it. appendMember does not apply this check.
	return CT_GroupLevel.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GroupLevels item = (CT_GroupLevels) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "count", item.count.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			// Each child writes itself using its own tag name, not the one passed to this method.
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GroupLevels");
		System.err.println(e);
	}
}
}
