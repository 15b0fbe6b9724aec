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
 * Collection of level groups
 */
@NotThreadSafe
public class CT_Groups extends OfficeElement {

	/**
	 * Same fixed value as the other classes in this package.
	 */
	private static final long serialVersionUID = -1L;


/**
 * Has no default and is not recomputed from the members. A null value omits the attribute.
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

/**
 * Only level groups are accepted. A null member throws NullPointerException.
 */
public boolean isValidateMember(OfficeElement member) {
	return CT_LevelGroup.class.isAssignableFrom(member.getClass());
}

/**
 * The count attribute precedes the children. Exceptions are printed to stderr and rethrown.
 */
@Override
public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
	try {
		CT_Groups item = (CT_Groups) element;
		serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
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
		System.err.println("CT_Groups");
		System.err.println(e);
		throw new RuntimeException(e);
	}
}
}
