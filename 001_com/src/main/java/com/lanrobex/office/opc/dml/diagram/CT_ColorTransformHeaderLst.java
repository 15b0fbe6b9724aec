/*
 * Groups CT_ColorTransformHeader children inside one attributeless element of the DrawingML
 * diagram namespace and writes them through an XmlPull serializer. serialize opens the tag, has
 * each child write itself in insertion order under the tag name it reports, and closes the tag.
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
public class CT_ColorTransformHeaderLst extends OfficeElement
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
	 * Only instances of CT_ColorTransformHeader pass, and appendMember does not call this check.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_ColorTransformHeader.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_ColorTransformHeaderLst x = (CT_ColorTransformHeaderLst)elem;
			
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
			// Errors are printed and not rethrown, so serialize returns normally to the caller.
			System.err.println("CT_ColorTransformHeaderLst");
			System.err.println(e);
		}
	}

}
