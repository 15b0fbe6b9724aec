/*
 * Acts as a container for CT_IgnoredError entries and a CT_ExtensionList and has no attributes of
 * its own. serialize writes a start tag in the spreadsheet main namespace, each appended member in
 * insertion order under the member's own tag name, and the end tag. Exceptions are printed to
 * standard error rather than thrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_IgnoredErrors extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Accepts CT_IgnoredError and CT_ExtensionList, including their subclasses. The order between
	 * the two is not enforced, because serialize writes members in whatever order they were
	 * appended.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		if(CT_IgnoredError.class.isAssignableFrom(clazz)) return true;
		if(CT_ExtensionList.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_IgnoredErrors elem = (CT_IgnoredErrors)parentObj;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
			// An empty member list produces only the start and end tags.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", localName);
		} catch(Exception ex) {
			System.err.println("CT_IgnoredErrors");
			System.err.println(ex);
		}
	}


}
