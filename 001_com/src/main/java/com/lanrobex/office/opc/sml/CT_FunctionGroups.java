/*
 * Holds an ordered list of child elements and a builtInGroupCount value, and writes them as one
 * SpreadsheetML main-namespace element whose tag name the caller supplies. Children are added
 * through appendMember, which does not consult isValidateMember. serialize writes them in
 * insertion order after the attribute.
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
 * Function groups
 */
@NotThreadSafe
public class CT_FunctionGroups extends OfficeElement {

	private static final long serialVersionUID = -1L;


/**
 * Starts from the text "16" passed to LongFormatter.valueOf. serialize always writes this
 * attribute, so the field must not be null by then.
 */
@Nullable
public Long builtInGroupCount = ITypeFormatter.LongFormatter.valueOf("16");

@Nonnull
private List<OfficeElement> members = new LinkedList<OfficeElement>();

public Iterator<OfficeElement> getMembers() {
	return members.iterator();
}

public void appendMember(OfficeElement member) {
	members.add(member);
}

public boolean isValidateMember(OfficeElement member) {
	// isAssignableFrom also accepts subclasses of CT_FunctionGroup. A null member throws
	// NullPointerException from getClass.
	return CT_FunctionGroup.class.isAssignableFrom(member.getClass());
}

@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_FunctionGroups item = (CT_FunctionGroups) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		serializer.attribute("", "builtInGroupCount", item.builtInGroupCount
				.toString());
		Iterator<OfficeElement> iterator = item.getMembers();
		while (iterator.hasNext()) {
			OfficeElement child = iterator.next();
			child.serialize(child, serializer, child.getTagName());
		}
		serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
	} catch (Exception e) {
		System.err.println("CT_FunctionGroups");
		System.err.println(e);
	}
}
}
