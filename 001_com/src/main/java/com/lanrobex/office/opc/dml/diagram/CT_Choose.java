/*
 * Models a diagram-namespace element that has a name attribute and an ordered list of branch
 * children, and writes it through an XmlPull serializer. serialize writes name after the start
 * tag, then each child in the order appendMember added it, each under its own tag name.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Choose extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	
	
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
	 * Accepts instances of CT_When and CT_Otherwise. appendMember adds members without this check,
	 * so the types and order of children are left to the caller.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_When.class.isInstance(e)) ||
		(CT_Otherwise.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_Choose x = (CT_Choose)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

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
			// Errors are printed and not rethrown, so serialize returns normally.
			System.err.println("CT_Choose");
			System.err.println(e);
		}
	}

}
