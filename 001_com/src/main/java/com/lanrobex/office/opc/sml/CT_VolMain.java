/*
 * Holds a required first attribute and a list of CT_VolTopic children, and writes them as one
 * spreadsheetml element. first starts null and is written without a check, so it must be set
 * before serialize runs; otherwise toString throws, the catch prints the error, and the end tag is
 * not written.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_VolMain extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String first;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<CT_VolTopic> clazz = CT_VolTopic.class;
			// Accepts CT_VolTopic and its subclasses; null is rejected.
			return clazz.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_VolMain elem = (CT_VolMain)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			serializer.attribute("", "first", elem.first.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						// Each topic writes itself, with its own attribute and children, inside
						// this element.
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_VolMain");
			java.lang.System.err.println(e);
		}
	}
}
