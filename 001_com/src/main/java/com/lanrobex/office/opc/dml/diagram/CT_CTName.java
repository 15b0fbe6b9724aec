/*
 * Stores a lang and a val attribute and a list of child elements for one element in the DrawingML
 * diagram namespace, and writes that element to an XmlPull serializer. serialize casts its
 * argument and opens the tag. It then writes the two attributes, asks each child in insertion
 * order to serialize itself under the tag name it reports, and closes the tag.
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
public class CT_CTName extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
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

	/**
	 * Accepts no child type, and appendMember adds members without calling this check.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return false ;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_CTName x = (CT_CTName)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    // A null lang or val makes toString throw here, before any child is written.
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
			// The exception is printed with the class name and passed on to the caller, as the XML
			// may be left unclosed.
			System.err.println("CT_CTName");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
