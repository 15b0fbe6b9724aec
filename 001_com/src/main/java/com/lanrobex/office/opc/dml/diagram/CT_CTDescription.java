/*
 * Holds lang and val attribute values and an ordered child list for one element of the DrawingML
 * diagram namespace, and writes that element through an XmlPull serializer. appendMember adds
 * children in order. serialize opens the tag, writes both attributes, has each child write itself
 * under its own tag name, then closes the tag.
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
public class CT_CTDescription extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	/**
	 * Set through ITypeFormatter.StringFormatter, while val starts null and must be assigned
	 * before serialize.
	 */
	@Nullable
	public String lang = ITypeFormatter.StringFormatter.valueOf("");
	
	@Nonnull
	public String val;
	
	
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
			CT_CTDescription x = (CT_CTDescription)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    // Attributes come before the children because XmlSerializer allows attribute calls
		    // only right after startTag.
		    s.attribute("", "lang", x.lang.toString());
		    s.attribute("", "val", x.val.toString());
					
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
			// Any failure is printed with the class name and rethrown, so the caller does
			// learn that the output stopped part way through.
			System.err.println("CT_CTDescription");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
