/*
 * Represents a chart element carried by one required val attribute. serialize emits the start tag,
 * the val attribute without a namespace, any stored children in append order, and the end tag.
 * isValidateMember accepts no type at all, and appendMember stores whatever it is given.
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
public class CT_Crosses extends OfficeElement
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
		// A null member fails here with NullPointerException before the constant false is
		// returned.
		final Class<? extends OfficeElement> memberType = member.getClass();
		return 
		false
		;
	}
	
	/**
	 * Has to be non-null at serialization time. A null value throws inside the try block; an error
	 * line is printed and the failure is rethrown unchecked to the caller.
	 */
	@Nonnull
	public String val;
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_Crosses elem = (CT_Crosses)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			// If val is "autoZero", this writes val="autoZero" on the start tag that was just
			// opened.
			s.attribute("", "val", elem.val.toString());
			
			Iterator<OfficeElement> iter = elem.getMembers();
			while(iter.hasNext())
			{
				OfficeElement member = iter.next();
				member.serialize(member, s, member.getTagName());
			}
			
			s.endTag(ns, tagName) ;
		} catch (Exception e1)
		{
			System.err.println("CT_Crosses");
			System.err.println(e1);
			// Rethrowing unchecked lets a parent's catch handle the failure. Whether that parent
			// passes it further up depends on the parent's own handler.
			throw new RuntimeException(e1);
		}
	}
}
