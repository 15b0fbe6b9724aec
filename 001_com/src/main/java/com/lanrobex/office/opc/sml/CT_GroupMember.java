/*
 * Holds a required unique name, a group flag and a list of children, and writes them as one
 * SpreadsheetML main-namespace element with uniqueName and then group as attributes.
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

/**
 * Group member
 */
@NotThreadSafe
public class CT_GroupMember extends OfficeElement {

	private static final long serialVersionUID = -1L;


@Nonnull
public String uniqueName;

/**
 * The default comes from the text "false", and the flag is always written as an attribute.
 */
@Nullable
public Boolean group = ITypeFormatter.BooleanFormatter.valueOf("false");

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// getClass is still called, so a null member throws NullPointerException rather than returning
	// false.
	member.getClass();
	// No element type passes this check. appendMember still adds whatever it is given, and
	// serialize writes it.
	return false;
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GroupMember item = (CT_GroupMember) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "uniqueName",
				item.uniqueName.toString());
		serializer.attribute("", "group", item.group.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GroupMember");
		System.err.println(e);
	}
}
}
