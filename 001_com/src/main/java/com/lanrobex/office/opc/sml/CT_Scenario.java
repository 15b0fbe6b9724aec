package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** 
Scenario Information

*/
@NotThreadSafe
public  class CT_Scenario   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Scenario name

	*/

	@Nonnull	
	public String	name;	

	/** 
 Scenario locked?

	*/

	@Nullable	
	public Boolean	locked = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Scenario hidden?

	*/

	@Nullable	
	public Boolean	hidden = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Number of cells in the scenario data

	*/

	@Nullable	
	public Long	count;

	/** 
 User name

	*/

	@Nullable	
	public String	user;

	/** 
 Scenario comment

	*/

	@Nullable	
	public String	comment;


	/**
	 * The member list of CT_Scenario.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Scenario(){

	}
	
	/**
	 * Returns the members of CT_Scenario, which are represented by <strong>CT_InputCells</strong>
	 */
	public Iterator<OfficeElement> getMembers() {
		
		// The iterator walks the live list, so calling appendMember while it is in use makes its
		// next step throw ConcurrentModificationException.
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		// No check is made here; isValidateMember is separate and nothing in this class calls it,
		// so any element, null included, can be stored and will be written out.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// isInstance returns false for null, so a null member is reported invalid rather than
		// throwing.
		boolean validate = CT_InputCells.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_Scenario to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Scenario savedObject = (CT_Scenario)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// count, user and comment have no default and are written only when set.
			xmlSerializer.attribute("", "name", savedObject.name.toString());
			xmlSerializer.attribute("", "locked", savedObject.locked.toString());
			xmlSerializer.attribute("", "hidden", savedObject.hidden.toString());
			if (savedObject.count != null)
				xmlSerializer.attribute("", "count", savedObject.count.toString());
			if (savedObject.user != null)
				xmlSerializer.attribute("", "user", savedObject.user.toString());
			if (savedObject.comment != null)
				xmlSerializer.attribute("", "comment", savedObject.comment.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Each child writes itself under its own tag name, in insertion order.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// Errors are only printed, never rethrown, so the caller cannot tell a partial write
			// from a complete one.
			System.err.println("CT_Scenario");
			System.err.println(e);
		}
		
	}
}
