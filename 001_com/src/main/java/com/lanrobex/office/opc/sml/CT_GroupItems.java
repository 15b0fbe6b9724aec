/*
 * Holds an optional count and an ordered list of typed value children, and writes them as one
 * SpreadsheetML main-namespace element. serialize writes count only when it is set. It then writes
 * each child under its own tag, in the order appendMember received them.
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
 * Collection of group items
 */
@NotThreadSafe
public class CT_GroupItems extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * Has no default and is not derived from the members. When unset, the count attribute is
 * omitted.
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
	// Six value types pass this check, each together with its subclasses: CT_Missing, CT_Number,
	// CT_Boolean, CT_Error, CT_String and CT_DateTime. The checks run in that order and stop at
	// the first match.
	return CT_Missing.class.isAssignableFrom(member.getClass())
			|| CT_Number.class.isAssignableFrom(member.getClass())
			|| CT_Boolean.class.isAssignableFrom(member.getClass())
			|| CT_Error.class.isAssignableFrom(member.getClass())
			|| CT_String.class.isAssignableFrom(member.getClass())
			|| CT_DateTime.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GroupItems item = (CT_GroupItems) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		// For example, a count of 3 yields count="3", while null produces a start tag with no
		// attributes.
		if (item.count != null) {
			serializer.attribute("", "count", item.count.toString());
		}
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GroupItems");
		System.err.println(e);
	}
}
}
