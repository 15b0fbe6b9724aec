/*
 * Collects child elements and writes them, in insertion order, inside one element in the DrawingML
 * chart namespace. isValidateMember accepts two kinds of child, a string reference (CT_StrRef) or
 * a shared-type string (ST_XstringType). appendMember stores whatever it is given. serialize hands
 * each child the same serializer so that its output nests inside this element's start and end
 * tags.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SerTx extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The returned iterator walks the live list, so its remove() changes this element's members.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * No type check is made here; isValidateMember is a separate call.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// A null obj is not a valid member.
		return CT_StrRef.class.isInstance(obj) || ST_XstringType.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// obj, not this, is what gets written, so it must be a CT_SerTx for the cast to
			// succeed.
			CT_SerTx elt = (CT_SerTx)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// A failure is printed to standard error with the class name, and serialize then
				// returns normally.
				System.err.println("CT_SerTx");
				System.err.println(e);
		}
		
	}	



	 

}
