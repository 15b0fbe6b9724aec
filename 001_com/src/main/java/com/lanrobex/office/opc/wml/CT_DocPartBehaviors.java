package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container for behavior entries, serialized in the order they were appended.
 */
@NotThreadSafe
public class CT_DocPartBehaviors extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartBehaviors()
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
	 * Only behavior entries qualify; nothing here is enforced on append.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_DocPartBehavior.class.isInstance(member))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocPartBehaviors that = (CT_DocPartBehaviors) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Each entry serializes itself with its own tag name rather than the one passed
				// in.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartBehaviors");
			System.err.println(e);
		}
	}
	
	
}
