package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Part name with a required val and an optional decorated attribute.
 */
@NotThreadSafe
public class CT_DocPartName extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String val;
	@Nullable
	public String decorated;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartName()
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
		CT_DocPartName that = (CT_DocPartName) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", that.val.toString());
		// decorated is annotated nullable, so it is written only when it is set.
		if (that.decorated != null)
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "decorated", that.decorated.toString());
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Any children come after both attributes.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartName");
			System.err.println(e);
		}
	}
	
	
}
