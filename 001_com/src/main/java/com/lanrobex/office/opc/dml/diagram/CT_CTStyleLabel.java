/*
 * Represents a diagram-namespace element with a single name attribute and an ordered list of child
 * elements, written out through an XmlPull serializer. Children added with appendMember are
 * emitted in insertion order, each under its own tag name, between the start and end tags.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CTStyleLabel extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	@Nonnull
	public String name;
	
	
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
	 * Accepts instances of CT_Colors and CT_OfficeArtExtensionList, and appendMember does not call
	 * it.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_Colors.class.isInstance(e)) ||
		(CT_Colors.class.isInstance(e)) ||
		(CT_Colors.class.isInstance(e)) ||
		(CT_Colors.class.isInstance(e)) ||
		(CT_Colors.class.isInstance(e)) ||
		(CT_Colors.class.isInstance(e)) ||
		(CT_OfficeArtExtensionList.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_CTStyleLabel x = (CT_CTStyleLabel)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    // Name has no initialiser, so it must be assigned first or toString throws here.
		    s.attribute("", "name", x.name.toString());
					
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
			// Failures are printed to standard error and not rethrown, so the caller gets a normal
			// return even when the output stopped part way.
			System.err.println("CT_CTStyleLabel");
			System.err.println(e);
		}
	}

}
