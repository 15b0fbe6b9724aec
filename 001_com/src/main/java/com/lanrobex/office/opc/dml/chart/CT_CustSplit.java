/*
 * Collects child elements and writes them, in append order, inside one chart-namespace element
 * named by the caller's tagName. isValidateMember accepts only CT_UnsignedInt instances or
 * subclasses of it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustSplit extends OfficeElement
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
		// A null member throws NullPointerException here. A subclass of CT_UnsignedInt passes,
		// because isAssignableFrom tests the runtime class against CT_UnsignedInt.
		final Class<? extends OfficeElement> memberType = member.getClass();
		//com.lanrobex.office.opc.dml.chart/UnsignedInt
		return 
		CT_UnsignedInt.class.isAssignableFrom(memberType)
		;
	}
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_CustSplit elem = (CT_CustSplit)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				// Each child picks its own tag through getTagName, so the tagName argument names
				// only this outer element.
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			System.err.println("CT_CustSplit");
			System.err.println(e1);
		}
	}
}
