/*
 * Holds a required position and an ordered list of child elements, and writes them as one
 * SpreadsheetML main-namespace element with position as its only attribute.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Gradient stop
 */
@NotThreadSafe
public class CT_GradientStop extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * Has no default, so it must be set before serialize, which calls toString on it without a null
 * check.
 */
@Nonnull
public Double position;

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// Accepts CT_Color or a subclass of it. appendMember itself adds any element without checking.
	return CT_Color.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_GradientStop item = (CT_GradientStop) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "position", item.position.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		// The class name printed first shows which element type failed when nested elements write
		// to the same stderr stream.
		System.err.println("CT_GradientStop");
		System.err.println(e);
	}
}
}
