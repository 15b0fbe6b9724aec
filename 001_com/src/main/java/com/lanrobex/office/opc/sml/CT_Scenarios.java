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
List of scenarios

*/
@NotThreadSafe
public  class CT_Scenarios   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Current scenario

	*/

	@Nullable	
	public Long	current;

	/** 
 Shown scenario

	*/

	@Nullable	
	public Long	show;

	/** 
 Input cells, in A1 style, separated by spaces

	*/

	@Nullable	
	public String	sqref;


	/**
	 * The member list of CT_Scenarios.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Scenarios(){

	}
	
	/**
	 * Returns the members of CT_Scenarios, which are represented by <strong>CT_Scenario</strong>
	 */
	public Iterator<OfficeElement> getMembers() {
		
		// The iterator is over the live list; appending while iterating makes it throw
		// ConcurrentModificationException.
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		// Stores any element without checking it against isValidateMember.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// False for null as well as for any type other than CT_Scenario.
		boolean validate = CT_Scenario.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_Scenarios to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Scenarios savedObject = (CT_Scenarios)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// current, show and sqref have no default, so each is written only when it is set.
			if (savedObject.current != null)
				xmlSerializer.attribute("", "current", savedObject.current.toString());
			if (savedObject.show != null)
				xmlSerializer.attribute("", "show", savedObject.show.toString());
			if (savedObject.sqref != null)
				xmlSerializer.attribute("", "sqref", savedObject.sqref.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Children are written in the order they were appended, each under its own tag
				// name.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The exception is only printed, so callers see no failure and the output may hold an
			// unclosed element.
			System.err.println("CT_Scenarios");
			System.err.println(e);
		}
		
	}
}
