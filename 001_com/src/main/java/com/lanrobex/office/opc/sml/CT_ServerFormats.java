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
Server Formats

*/
@NotThreadSafe
public  class CT_ServerFormats   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Number of ServerFormats

	*/

	@Nullable	
	public Long	count;


	/**
	 * The member list of CT_ServerFormats.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_ServerFormats(){

	}
	
	/**
	 * Returns the members of CT_ServerFormats, which are represented by <strong>CT_ServerFormat</strong>
	 */
	public Iterator<OfficeElement> getMembers() {
		
		// The iterator walks the live list, so appending during iteration makes it throw
		// ConcurrentModificationException.
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		// Stores any element without checking it against isValidateMember.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// isInstance gives false for null, so a null member is rejected, not thrown on.
		boolean validate = CT_ServerFormat.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_ServerFormats to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_ServerFormats savedObject = (CT_ServerFormats)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// count is optional, so the attribute is written only when it is set.
			if (savedObject.count != null) {
				xmlSerializer.attribute("", "count", savedObject.count.toString());
			}

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The error is printed and swallowed, leaving the serializer mid-element.
			System.err.println("CT_ServerFormats");
			System.err.println(e);
		}
		
	}
}
