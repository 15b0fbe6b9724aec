package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the child elements of one document-defaults element; the list is mutated without locking,
 * so callers must confine an instance to one thread.
 */
@NotThreadSafe
public class CT_DocDefaults extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocDefaults()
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
	 * True only for run and paragraph default children; appendMember does not call this, so it
	 * filters nothing by itself.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_RPrDefault.class.isInstance(member))
			return true;
		if (CT_PPrDefault.class.isInstance(member))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer out, String tag) {
		try
		{
		CT_DocDefaults that = (CT_DocDefaults) self;
		
		out.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		
			Iterator<OfficeElement> it = that.getMembers();
			while (it.hasNext())
			{
				OfficeElement e = it.next();
				// Each child is written under its own tag name, in insertion order.
				e.serialize(e, out,  e.getTagName());
			}
		out.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
		}
		catch (Exception e)
		{
			System.err.println("CT_DocDefaults");
			System.err.println(e);
		}
	}
	
	
}
