/*
 * Holds a required name, a count and an ordered list of child elements, and writes them as one
 * SpreadsheetML main-namespace element under a caller-chosen tag. serialize reads the element
 * argument rather than this. It writes name and then count as attributes, then each child in the
 * order appendMember added it.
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
 * Future metadata
 */
@NotThreadSafe
public class CT_FutureMetadata extends OfficeElement {

	private static final long serialVersionUID = -1L;


@Nonnull
public String name;

/**
 * The default comes from the text "0". It is written as is and is not updated as children are
 * appended.
 */
@Nullable
public Long count = ITypeFormatter.LongFormatter.valueOf("0");

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	return CT_FutureMetadataBlock.class.isAssignableFrom(member.getClass())
			|| CT_ExtensionList.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		// An argument that is not a CT_FutureMetadata throws ClassCastException here. Like any
		// failure below, it is only printed to stderr and is not passed to the caller.
		CT_FutureMetadata item = (CT_FutureMetadata) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "name",
				item.name.toString());
		serializer.attribute("", "count", item.count
				.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_FutureMetadata");
		System.err.println(e);
	}
}
}
