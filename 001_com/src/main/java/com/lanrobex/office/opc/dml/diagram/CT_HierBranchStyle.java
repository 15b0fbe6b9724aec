/*
 * Writes one diagram element whose only attribute is val. serialize opens the tag in the diagram
 * namespace, writes val, serializes any appended children in order and closes the tag. It prints
 * any exception to standard error instead of throwing.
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
public class CT_HierBranchStyle extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Starts from the formatter's parse of "std" and is always written, so it must stay non-null.
	 */
	@Nullable 
	public String val = ITypeFormatter.StringFormatter.valueOf("std");
	
	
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
	 * No child type is accepted here: the result is false for every member.
	 */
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
			CT_HierBranchStyle self = (CT_HierBranchStyle)e;
			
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
			System.err.println("CT_HierBranchStyle");
			System.err.println(ex);
		}		
		
	}
}
