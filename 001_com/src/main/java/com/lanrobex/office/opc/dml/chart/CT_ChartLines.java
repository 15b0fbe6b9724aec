/*
 * Collects child elements in an ordered list and writes them out as one element in the chart
 * namespace. Callers add children with appendMember, may test a candidate with isValidateMember,
 * and then call serialize. serialize opens the tag, lets each child write itself, and closes the
 * tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ChartLines extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}
	public boolean isValidateMember(OfficeElement member)
	{
		// Calling getClass on a null member throws NullPointerException. Only a
		// CT_ShapeProperties, or a subclass of it, makes the check return true.
		final Class<? extends OfficeElement> memberType = member.getClass();
		//com.lanrobex.office.opc.dml/ShapeProperties
		return 
		CT_ShapeProperties.class.isAssignableFrom(memberType)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_ChartLines elem = (CT_ChartLines)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			// Failures are printed to standard error and are not rethrown, so the caller continues
			// as if the element had been written.
			System.err.println("CT_ChartLines");
			System.err.println(e1);
		}
	}
}
