package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** 
SharedUser

*/
@NotThreadSafe
public  class CT_SharedUser   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 User GUID

	*/

	@Nonnull	
	public String	guid;

	/** 
 User name

	*/

	@Nonnull	
	public String	name;

	/** 
 User id

	*/

	@Nonnull	
	public Integer	id;

	/** 
 Date time of the last change

	*/

	@Nonnull	
	public Date	dateTime;


	/**
	 * The member list of CT_SharedUser.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_SharedUser(){

	}
	
	/**
	 * Returns the members of CT_SharedUser, which are represented by <strong>CT_ExtensionList</strong>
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
		
		// Only CT_ExtensionList is accepted; null gives false.
		boolean validate = CT_ExtensionList.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_SharedUser to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_SharedUser savedObject = (CT_SharedUser)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// All four fields are marked Nonnull but start as null; any one left unset throws
			// NullPointerException after the start tag.
			xmlSerializer.attribute("", "guid", savedObject.guid.toString());
			xmlSerializer.attribute("", "name", savedObject.name.toString());
			xmlSerializer.attribute("", "id", savedObject.id.toString());
			// The date is written as an XML date-time value in the JVM's time zone.
			xmlSerializer.attribute("", "dateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(savedObject.dateTime));

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// A failure is printed only, leaving the element open in the serializer.
			System.err.println("CT_SharedUser");
			System.err.println(e);
		}
		
	}
}
