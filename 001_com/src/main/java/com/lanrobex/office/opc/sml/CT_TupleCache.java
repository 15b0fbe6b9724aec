/*
 * Container element with no attributes that writes a spreadsheetml start tag, each appended child
 * in order, and the end tag. isValidateMember lists the five child types it accepts, but
 * appendMember stores whatever it is given.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TupleCache extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Optional child elements of type CT_PCDSDTCEntries, CT_Sets, CT_QueryCache,
	 * CT_ServerFormats or CT_ExtensionList.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<CT_PCDSDTCEntries> clazz = CT_PCDSDTCEntries.class;
			// Class.isInstance also matches subclasses and returns false for null, so a null
			// member is rejected.
			return clazz.isInstance(member) || CT_Sets.class.isInstance(member) || CT_QueryCache.class.isInstance(member) || CT_ServerFormats.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_TupleCache elem = (CT_TupleCache)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);


			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						// With no members the output is an empty element holding only the start
						// and end tags.
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			java.lang.System.err.println("CT_TupleCache");
			java.lang.System.err.println(e);
		}
	}
}
