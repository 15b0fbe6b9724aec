/*
 * Wraps an ordered list of child elements and writes them between a start tag and an end tag in
 * the SpreadsheetML main namespace, with no attributes of its own.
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
 * Future metadata block
 */
@NotThreadSafe
public class CT_FutureMetadataBlock extends OfficeElement {

	private static final long serialVersionUID = -1L;


@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// Only CT_ExtensionList and its subclasses pass this check. appendMember does not call it, so
	// enforcing it is up to the caller.
	return CT_ExtensionList.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_FutureMetadataBlock item = (CT_FutureMetadataBlock) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			// Each child writes itself under its own getTagName, so nesting follows the member
			// tree recursively.
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_FutureMetadataBlock");
		System.err.println(e);
	}
}
}
