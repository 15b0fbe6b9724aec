package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element whose content is carried in the val attribute. Child members, if any, follow the
 * attribute.
 */
@NotThreadSafe
public class CT_DLblPos extends OfficeElement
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
		final Class<? extends OfficeElement> memberType = member.getClass();
		return 
		false
		;
	}
	
	/**
	 * Must be assigned before serialize. A null value throws at toString, and the exception is
	 * caught, printed and rethrown unchecked.
	 */
	@Nonnull
	public String val;
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_DLblPos elem = (CT_DLblPos)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			// Has to come before any child is written, because attributes are only allowed
			// directly after startTag.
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
			// Diagnostics are printed before the failure is rethrown. The serializer may be left with
			// an open start tag.
			System.err.println("CT_DLblPos");
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
