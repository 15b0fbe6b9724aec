/*
 * Writes a name value with an optional language as one XML element in the diagram namespace.
 * serialize writes lang and then val as unqualified attributes, then any appended children in
 * order. It prints any exception to standard error instead of throwing.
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
public class CT_Name extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Has no initializer, so it stays null until a caller sets it. If it is still null at
	 * serialize, toString throws, and the element is left with lang but without val or its end
	 * tag.
	 */
	@Nonnull
	public String val;
	@Nullable 
	public String lang = ITypeFormatter.StringFormatter.valueOf("");

	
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
			CT_Name self = (CT_Name)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			serializer.attribute("", "lang", self.lang.toString());
			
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
			System.err.println("CT_Name");
			System.err.println(ex);
		}		
		
	}
}
