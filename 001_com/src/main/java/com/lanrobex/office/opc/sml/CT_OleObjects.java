package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *  OLE Objects
 * <p>
 * This element specifies the particular set of OLE objects available on each particular workbook. It contains a sequence of embedded objects related to objects in
 * the current workbook.
 */
@NotThreadSafe
public class CT_OleObjects extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_OleObjects()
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
		// Only CT_OleObject instances qualify; null gives false.
		if (CT_OleObject.class.isInstance(e))
			return true;
		else
			return false;
	}

	/** 
	 * OLE Object invalidUnit
	 * <p>
	 * This element describes all of the OLE object information associated with the embedded OLE object present in the workbook.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Writes a wrapper with no attributes, then each member in order.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		// Any exception is printed and swallowed, possibly leaving the tag open.
		try
		{
			CT_OleObjects dest = (CT_OleObjects) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			System.err.println("CT_OleObjects");
			System.err.println(ex);
		}
	}

}
