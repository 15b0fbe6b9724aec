/*
 * Acts as a container whose valid children are CT_RgbColor elements. serialize writes a start tag,
 * each appended member in insertion order under the member's own tag name, and the end tag. Any
 * exception is printed to standard error instead of being thrown.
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
public class CT_IndexedColors extends com.lanrobex.office.opc.OfficeElement  {


	private static final long serialVersionUID = -1L;



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		// Subclasses of CT_RgbColor pass as well. A null obj throws from getClass.
		if(CT_RgbColor.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_IndexedColors elem = (CT_IndexedColors)parentObj;
			// An empty namespace string is passed here, not the spreadsheet main namespace used by
			// most sibling classes, so this tag is written without that namespace.
			serializer.startTag("", localName);
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("", localName);
		} catch(Exception ex) {
			System.err.println("CT_IndexedColors");
			System.err.println(ex);
		}
	}


}
