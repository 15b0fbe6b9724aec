package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** 
Shared Items

*/
@NotThreadSafe
public  class CT_SharedItems   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Contains Semi Mixed Types

	*/

	@Nullable	
	public Boolean	containsSemiMixedTypes = ITypeFormatter.BooleanFormatter.valueOf("true");

	/** 
 Contains Non Dates

	*/

	@Nullable	
	public Boolean	containsNonDate = ITypeFormatter.BooleanFormatter.valueOf("true");

	/** 
 Contains Dates

	*/

	@Nullable	
	public Boolean	containsDate = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Contains String

	*/

	@Nullable	
	public Boolean	containsString = ITypeFormatter.BooleanFormatter.valueOf("true");

	/** 
 Contains Blank

	*/

	@Nullable	
	public Boolean	containsBlank = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Contains Mixed Types

	*/

	@Nullable	
	public Boolean	containsMixedTypes = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Contains Number

	*/

	@Nullable	
	public Boolean	containsNumber = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Contains Integer

	*/

	@Nullable	
	public Boolean	containsInteger = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** 
 Min Value

	*/

	@Nullable	
	public Double	minValue;

	/** 
 Max Value

	*/

	@Nullable	
	public Double	maxValue;

	/** 
 Min Date

	*/

	@Nullable	
	public Date	minDate;

	/** 
 Max Date

	*/

	@Nullable	
	public Date	maxDate;

	/** 
Count of Items in the Shared Item record.

	*/

	@Nullable	
	public Long	count;

	/** 
 Long Text

	*/

	@Nullable	
	public Boolean	longText = ITypeFormatter.BooleanFormatter.valueOf("false");


	/**
	 * The member list of CT_SharedItems.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_SharedItems(){

	}
	
	/**
	 * Returns the members of CT_SharedItems, which are represented by <strong>CT_Missing,CT_Number,CT_Boolean,CT_Error,CT_String,CT_DateTime</strong>
	 */
	public Iterator<OfficeElement> getMembers() {
		
		// The iterator walks the live list; appending while it is in use makes its next step throw
		// ConcurrentModificationException.
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		// appendMember does not call isValidateMember, so any element is stored, including types
		// outside the six listed.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// Accepts any of six item types; the checks are ORed, so order does not matter, and a null
		// member fails all of them and is rejected.
		boolean validate = CT_Missing.class.isInstance(member);
		validate = validate || CT_Number.class.isInstance(member);
		validate = validate || CT_Boolean.class.isInstance(member);
		validate = validate || CT_Error.class.isInstance(member);
		validate = validate || CT_String.class.isInstance(member);
		validate = validate || CT_DateTime.class.isInstance(member);
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_SharedItems to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_SharedItems savedObject = (CT_SharedItems)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// The eight contains flags and longText have defaults, but minValue, maxValue,
			// minDate, maxDate and count do not; those five are written only when set.
			xmlSerializer.attribute("", "containsSemiMixedTypes", savedObject.containsSemiMixedTypes.toString());
			xmlSerializer.attribute("", "containsNonDate", savedObject.containsNonDate.toString());
			xmlSerializer.attribute("", "containsDate", savedObject.containsDate.toString());
			xmlSerializer.attribute("", "containsString", savedObject.containsString.toString());
			xmlSerializer.attribute("", "containsBlank", savedObject.containsBlank.toString());
			xmlSerializer.attribute("", "containsMixedTypes", savedObject.containsMixedTypes.toString());
			xmlSerializer.attribute("", "containsNumber", savedObject.containsNumber.toString());
			xmlSerializer.attribute("", "containsInteger", savedObject.containsInteger.toString());
			// Double.toString switches to scientific notation outside roughly 1e-3 to 1e7, for
			// example 12345678.0 becomes "1.2345678E7".
			if (savedObject.minValue != null) xmlSerializer.attribute("", "minValue", savedObject.minValue.toString());
			if (savedObject.maxValue != null) xmlSerializer.attribute("", "maxValue", savedObject.maxValue.toString());
			// Dates are written as XML date-time values in the JVM's time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			if (savedObject.minDate != null) xmlSerializer.attribute("", "minDate", dateFormat.format(savedObject.minDate));
			if (savedObject.maxDate != null) xmlSerializer.attribute("", "maxDate", dateFormat.format(savedObject.maxDate));
			if (savedObject.count != null) xmlSerializer.attribute("", "count", savedObject.count.toString());
			xmlSerializer.attribute("", "longText", savedObject.longText.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Items are written in insertion order, each under its own tag name.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller cannot tell that the output
			// stopped partway.
			System.err.println("CT_SharedItems");
			System.err.println(e);
		}
		
	}
}
