/*
 * Acts as a container with no namespace whose only accepted child type is CT_Hyperlink. serialize
 * writes the start tag, each appended member in insertion order under the member's own tag name,
 * and the end tag. Any exception is printed to standard error instead of being thrown.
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
public class CT_Hyperlinks extends com.lanrobex.office.opc.OfficeElement  {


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
	 * Subclasses of CT_Hyperlink also pass, because the check uses isAssignableFrom. obj must be
	 * non-null.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class<?> clazz = obj.getClass();
		
		if(CT_Hyperlink.class.isAssignableFrom(clazz)) return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement parentObj, XmlSerializer serializer, String localName)
	
 {
		try {
			CT_Hyperlinks elem = (CT_Hyperlinks)parentObj;
			// Uses a null namespace, matching the tags that CT_Hyperlink children write.
			serializer.startTag(null, localName);
			// With no members, the output is just the start and end tags with nothing between
			// them.
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext()) {
				OfficeElement item = iter.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag(null, localName);
		} catch(Exception ex) {
			System.err.println("CT_Hyperlinks");
			System.err.println(ex);
		}
	}


}
