package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *  Page Items
 * <p>
 * This element contains the list of all items shared across all pages present in the workbook. Each item in the list stores its own filtering value for a field.
 */
@NotThreadSafe
public class CT_PCDSCPage extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_PCDSCPage()
	{
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Returns an iterator of all the members of this complex type.
	 */
	public Iterator<OfficeElement> getMembers()
	{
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
		// Only CT_PageItem instances qualify; null gives false.
		if (CT_PageItem.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Count. Numbers of page items present in this particular field.
	 */
	@Nullable
	public Long count;

	/** 
	 * Page Item
	 * <p>
	 * This element contains the individual item associated with a page item result. Each item is associated with its parent shared item in pageItem based on shared
	 * index matching its position.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_PCDSCPage; a mismatch is only printed.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		try
		{
			CT_PCDSCPage dest = (CT_PCDSCPage) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is not computed from members and starts null; it is written only when the caller
			// sets it, for example to 2 for two page items.
			if (dest.count != null)
				w.attribute("", "count", dest.count.toString());
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// The class name marks the element whose write failed.
			System.err.println("CT_PCDSCPage");
			System.err.println(ex);
		}
	}

}
