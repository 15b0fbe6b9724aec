/*
 * Wraps an ordered list of child elements in one attributeless element of the DrawingML diagram
 * namespace and writes it through an XmlPull serializer. serialize opens the tag, lets each child
 * write itself in insertion order under the tag name it reports, then closes the tag.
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
public class CT_Categories extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	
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

	/**
	 * Only instances of CT_Category pass this check, and appendMember adds members without it.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_Category.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_Categories x = (CT_Categories)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
					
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
			// Errors are printed and not rethrown, so serialize then returns normally.
			System.err.println("CT_Categories");
			System.err.println(e);
		}
	}

}
