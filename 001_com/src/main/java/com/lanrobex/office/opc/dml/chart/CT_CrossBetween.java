/*
 * Models a chart element whose content is a single val attribute. serialize writes the start tag,
 * then val with an empty attribute namespace, then any appended children, then the end tag.
 * isValidateMember returns false for every candidate, so the only way children enter the list is
 * appendMember, which does not check.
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
public class CT_CrossBetween extends OfficeElement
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
		// getClass is evaluated even though the result is always false, so a null argument still
		// throws NullPointerException.
		final Class<? extends OfficeElement> memberType = member.getClass();
		return 
		false
		;
	}
	
	/**
	 * Must be set before serialize. If it is null, toString throws, and the exception is passed
	 * on to the caller with only the start tag written.
	 */
	@Nonnull
	public String val;
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try
		{
			CT_CrossBetween elem = (CT_CrossBetween)e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag( ns , tagName);
			// For example, with val set to "between" and no children, the output is a start tag
			// carrying val="between" followed by its end tag.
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
			System.err.println("CT_CrossBetween");
			System.err.println(e1);
			// The wrapped failure reaches the caller after the start tag, and possibly the
			// attribute, have already been written.
			throw new RuntimeException(e1);
		}
	}
}
