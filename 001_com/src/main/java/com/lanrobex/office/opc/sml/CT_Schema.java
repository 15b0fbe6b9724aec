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
Schema Information

*/
@NotThreadSafe
public  class CT_Schema   extends OfficeElement 
{
	private static final long serialVersionUID = -1L;


	/** 
Namespace.
	*/

	@Nullable	
	public String	Namespace;
	/** 
Schema reference.
	*/

	@Nullable	
	public String	SchemaRef;
	/** 
Schema ID.
	*/

	@Nonnull	
	public String	ID;
	/** 
Schema language. Might not be set when the XML web service is created. - http://www.w3.org/2001/XMLSchema
	*/

	@Nullable	
	public String	SchemaLanguage;
	/** 
Unnamed flag only used on <parent> schemas - 0,1 
	*/

	@Nullable	
	public String	unnamed;


	/**
	 * The member list of CT_Schema.
	 */
	@Nonnull	
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public CT_Schema(){

	}
	
	/**
	 * Returns the members of CT_Schema.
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
	 * Writes the XML data represented by CT_Schema to the given XmlSerializer.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer xmlSerializer, String rootName) {
		try {
			CT_Schema savedObject = (CT_Schema)object;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			// All five fields start as null; the optional attributes are written only when set.
			if (savedObject.unnamed != null)
				xmlSerializer.attribute("", "unnamed", savedObject.unnamed.toString());
			// ID is marked Nonnull but nothing enforces it; it must be set before serializing.
			xmlSerializer.attribute("", "ID", savedObject.ID.toString());
			if (savedObject.SchemaRef != null)
				xmlSerializer.attribute("", "SchemaRef", savedObject.SchemaRef.toString());
			if (savedObject.Namespace != null)
				xmlSerializer.attribute("", "Namespace", savedObject.Namespace.toString());
			if (savedObject.SchemaLanguage != null)
				xmlSerializer.attribute("", "SchemaLanguage", savedObject.SchemaLanguage.toString());

			
			Iterator<OfficeElement> iter = savedObject.getMembers();
			
			while(iter.hasNext())
			{
				OfficeElement oe = iter.next();
				
				// Members can only be added through appendMember, which does not check them
				// against isValidateMember.
				oe.serialize(oe, xmlSerializer, oe.getTagName());
			}			
			
			
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", rootName);
			
		} catch (Exception e) {
			// The exception is printed and dropped, so a failed write returns normally.
			System.err.println("CT_Schema");
			System.err.println(e);
		}
		
	}
}
