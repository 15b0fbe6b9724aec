/*
 * Carries type and pri attributes plus a child list for one element in the DrawingML diagram
 * namespace, and writes that element to an XmlPull serializer. serialize writes both attributes
 * straight after the start tag, then each child in insertion order under its own tag name, then
 * the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Category extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	/**
	 * Neither type nor pri has an initialiser. Both must be set before serialize, or toString
	 * throws a NullPointerException, which the catch wraps in a RuntimeException.
	 */
	@Nonnull
	public String type;

	@Nonnull
	public Long pri;
	
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() 
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return false ;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_Category x = (CT_Category)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    s.attribute("", "type", x.type.toString());
		    s.attribute("", "pri", x.pri.toString());
					
			Iterator<OfficeElement> it = x.getMembers();
			while(it.hasNext())
			{
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception e)
		{
			// The exception is printed with the class name and rethrown to the caller.
			System.err.println("CT_Category");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
