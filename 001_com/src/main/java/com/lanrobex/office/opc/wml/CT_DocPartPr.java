package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Properties of a document part; children are written in append order with no reordering.
 */
@NotThreadSafe
public class CT_DocPartPr extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocPartPr()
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
	 * Accepts name, string, category, types, behaviors and guid children; the second string check
	 * can never be reached with a true result the first did not already give.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_DocPartName.class.isInstance(member))
			return true;
		if (CT_String.class.isInstance(member))
			return true;
		if (CT_DocPartCategory.class.isInstance(member))
			return true;
		if (CT_DocPartTypes.class.isInstance(member))
			return true;
		if (CT_DocPartBehaviors.class.isInstance(member))
			return true;
		if (CT_String.class.isInstance(member))
			return true;
		if (CT_Guid.class.isInstance(member))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocPartPr that = (CT_DocPartPr) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Order is the caller's responsibility, since children are written exactly as
				// appended.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocPartPr");
			System.err.println(e);
		}
	}
	
	
}
