/*
 * Writes one diagram element with a single val attribute as XML through an XmlPull serializer. A
 * caller sets val and may append child elements. serialize then opens the tag in the diagram
 * namespace, writes val, lets each child write itself in insertion order and closes the tag. Any
 * exception is printed to standard error and is not rethrown.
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
public class CT_Direction extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Starts from the string formatter's parse of "norm". serialize writes it unconditionally, so
	 * it must never be null.
	 */
	@Nullable 
	public String val = ITypeFormatter.StringFormatter.valueOf("norm");

	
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

	public boolean isValidateMember(OfficeElement member)
	{
		return false
		;
	}

	
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) 
	{
		try
		{
			CT_Direction self = (CT_Direction)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			serializer.attribute("", "val", self.val.toString());
			
			
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			System.err.println("CT_Direction");
			System.err.println(ex);
		}		
		
	}
}
