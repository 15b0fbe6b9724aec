package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *  OLE Items
 * <p>
 * This element specifies all of the specific OLE object properties for a set of connected OLE items.
 */
@NotThreadSafe
public class CT_OleItems extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_OleItems()
	{
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Returns an iterator of all the members of this complex type.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		// The iterator reflects the live list; appending while iterating fails with a concurrent
		// modification error.
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	/**
	 * @return true if the type of given e can be a member of this complex type.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		// Only CT_OleItem instances, including subclasses, are accepted; null gives false.
		if (CT_OleItem.class.isInstance(e))
			return true;
		else
			return false;
	}

	/** 
	 * OLE Item
	 * <p>
	 * This element contains the particular settings used for dynamic data exchange with an external application.
	 */
	@Nonnull
	private List<OfficeElement> members;

	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		// Failures are printed to stderr and not rethrown, so callers cannot detect a broken
		// write.
		try
		{
			CT_OleItems dest = (CT_OleItems) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// An empty list writes just the start and end tags.
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			System.err.println("CT_OleItems");
			System.err.println(ex);
		}
	}

}
