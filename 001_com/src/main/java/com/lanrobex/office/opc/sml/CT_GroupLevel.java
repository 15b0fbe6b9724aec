/*
 * Describes one level with a required caption and unique name, two flags and an ordered list of
 * children, and writes it as one SpreadsheetML main-namespace element. The attributes go out as
 * uniqueName, caption, user, customRollUp, which differs from the order the fields are declared
 * in. The children follow in insertion order.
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
 * Level grouping
 */
@NotThreadSafe
public class CT_GroupLevel extends OfficeElement {

	private static final long serialVersionUID = -1L;


@Nonnull
public String caption;

@Nonnull
public String uniqueName;

/**
 * Both flags default to the text "false" and are always written, so serialize needs them to be
 * non-null.
 */
@Nullable
public Boolean user = ITypeFormatter.BooleanFormatter.valueOf("false");

@Nullable
public Boolean customRollUp = ITypeFormatter.BooleanFormatter.valueOf("false");

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// Accepts CT_Groups, CT_ExtensionList or their subclasses. Where such children appear in the
	// output depends only on the order of the appendMember calls.
	return CT_Groups.class.isAssignableFrom(member.getClass())
			|| CT_ExtensionList.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		// caption and uniqueName have no default and must be set before this call.
		CT_GroupLevel item = (CT_GroupLevel) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "uniqueName",
				item.uniqueName.toString());
		serializer.attribute("", "caption", item.caption
				.toString());
		serializer.attribute("", "user", item.user.toString());
		serializer.attribute("", "customRollUp", item.customRollUp
				.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_GroupLevel");
		System.err.println(e);
	}
}
}
