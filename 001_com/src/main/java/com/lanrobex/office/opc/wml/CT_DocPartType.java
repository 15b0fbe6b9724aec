package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A single part type value carried in val; no child type is accepted.
 */
@NotThreadSafe
public class CT_DocPartType extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartType()
	{
	
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}
	
	/**
	 * Always false, and throws on a null member before returning.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		// fails on a null member
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocPartType that = (CT_DocPartType) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		// A null val throws here after the start tag is written; the catch hides it.
		out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", that.val.toString());
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Children are emitted after the attribute in append order.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartType");
			System.err.println(e);
		}
	}
	
	
}
