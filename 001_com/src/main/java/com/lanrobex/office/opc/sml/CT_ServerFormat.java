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
Server Format

*/
@NotThreadSafe
public  class CT_ServerFormat   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
 Culture

	*/

	@Nullable	
	public String	culture;

	/** 
 Format

	*/

	@Nullable	
	public String	format;


	/**
	 * The member list of CT_ServerFormat.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_ServerFormat(){

	}
	
	/**
	 * Returns the members of CT_ServerFormat.
	 */
	public Iterator<OfficeElement> getMembers() {
		
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		
		// throws on a null member
		member.getClass();
		boolean validate = false;
		
		return validate;
	}
	
	/**
	 * Writes the XML data represented by CT_ServerFormat to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_ServerFormat savedObject = (CT_ServerFormat)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// culture and format are optional and have no default, so they are written only when set.
			if (savedObject.culture != null)
				xmlSerializer.attribute("", "culture", savedObject.culture.toString());
			if (savedObject.format != null)
				xmlSerializer.attribute("", "format", savedObject.format.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Members are written in insertion order, each under its own tag name.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The exception is only logged to stderr, so the caller cannot detect the incomplete
			// output.
			System.err.println("CT_ServerFormat");
			System.err.println(e);
		}
		
	}
}
