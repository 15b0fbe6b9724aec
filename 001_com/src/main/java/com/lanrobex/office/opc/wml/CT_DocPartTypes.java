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
 * List of part types with an optional all attribute.
 */
@NotThreadSafe
public class CT_DocPartTypes extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String all;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartTypes()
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
	 * Only part type entries qualify; appendMember does not check this.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_DocPartType.class.isInstance(member))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocPartTypes that = (CT_DocPartTypes) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		// all is annotated nullable and is written only when set.
		if (that.all != null)
			out.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "all", that.all.toString());
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Type entries follow in the order they were appended.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartTypes");
			System.err.println(e);
		}
	}
	
	
}
