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
Set

*/
@NotThreadSafe
public  class CT_Set   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Number of item

	*/

	@Nullable	
	public Long	count;

	/** 
 Maximum rank

	*/

	@Nonnull	
	public Integer	maxRank;

	/** 
 Set definition

	*/

	@Nonnull	
	public String	setDefinition;

	/** 
 Sort type

	*/

	@Nullable	
	public String	sortType = ITypeFormatter.StringFormatter.valueOf("none");

	/** 
 Query failed

	*/

	@Nullable	
	public Boolean	queryFailed = ITypeFormatter.BooleanFormatter.valueOf("false");


	/**
	 * The member list of CT_Set.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Set(){

	}
	
	/**
	 * Returns the members of CT_Set, which are represented by <strong>CT_Tuples</strong>
	 */
	public Iterator<OfficeElement> getMembers() {
		
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// Only CT_Tuples is accepted; the second test repeats the first and cannot change the
		// result, and null yields false.
		boolean validate = CT_Tuples.class.isInstance(member);
		validate = validate || CT_Tuples.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_Set to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Set savedObject = (CT_Set)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// maxRank and setDefinition start as null, so they must both be set or this
			// block throws NullPointerException at the first missing one; count is optional and
			// written only when set; sortType defaults to "none" and queryFailed to false.
			if (savedObject.count != null) {
				xmlSerializer.attribute("", "count", savedObject.count.toString());
			}
			xmlSerializer.attribute("", "maxRank", savedObject.maxRank.toString());
			xmlSerializer.attribute("", "setDefinition", savedObject.setDefinition.toString());
			xmlSerializer.attribute("", "sortType", savedObject.sortType.toString());
			xmlSerializer.attribute("", "queryFailed", savedObject.queryFailed.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Each child writes itself under its own tag name, in insertion order.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The exception is printed and passed on to the caller.
			System.err.println("CT_Set");
			System.err.println(e);
			throw new RuntimeException(e);
		}
		
	}
}
