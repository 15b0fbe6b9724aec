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
 *  Defined KPIs
 * <p>
 * This element defines the KPIs associated with the PivotTable cache, covering all PivotTables.
 */
@NotThreadSafe
public class CT_PCDKPIs extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_PCDKPIs()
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
		// Only CT_PCDKPI instances qualify; null gives false.
		if (CT_PCDKPI.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Count. This is the count of the number of KPIs for the relevant PivotTables.
	 */
	@Nullable
	public Long count;

	/** 
	 * KPI Definition
	 * <p>
	 * This element defines a PivotTable KPI.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_PCDKPIs; a mismatch is caught and printed.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		try
		{
			CT_PCDKPIs dest = (CT_PCDKPIs) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is not derived from the member list; it starts null and is written only when
			// set by the caller, for example to 3 when three KPIs are appended.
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
			// The class name prefixes the printed exception.
			System.err.println("CT_PCDKPIs");
			System.err.println(ex);
		}
	}

}
