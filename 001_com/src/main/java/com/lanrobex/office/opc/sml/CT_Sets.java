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
Sets

*/
@NotThreadSafe
public  class CT_Sets   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Number of Sets

	*/

	@Nullable	
	public Long	count;


	/**
	 * The member list of CT_Sets.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Sets(){

	}
	
	/**
	 * Returns the members of CT_Sets, which are represented by <strong>CT_Set</strong>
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
		
		// False for null or any element that is not a CT_Set.
		boolean validate = CT_Set.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_Sets to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Sets savedObject = (CT_Sets)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// count has no default, so the attribute is written only when it is set.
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
			// A failed write is reported on stderr and passed on to the caller.
			System.err.println("CT_Sets");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
