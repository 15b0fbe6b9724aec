package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *  OLE Link
 */
@NotThreadSafe
public class CT_OleLink extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_OleLink()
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
		// Accepts CT_OleItems instances only; null gives false.
		if (CT_OleItems.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * OLE Link Identifier. This is simply the relationship id which is in the link relationship part for the workbook <oleLink> link.
	 * Parent:
	 * <ul>
	 * <li><oleLink></li>
	 * </ul>
	 */
	@Nonnull
	public String id;

	/**
	 * Prog ID. This particular attribute specifies the particular OLE interface used to retrieve the object data.
	 */
	@Nonnull
	public String progId;

	/** 
	 * OLE Item
	 * <p>
	 * This element contains the particular settings used for dynamic data exchange with an external application.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_OleLink; a wrong type is caught and printed.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		try
		{
			CT_OleLink dest = (CT_OleLink) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// id is written in the relationships namespace, not the main one, so it resolves
			// against the part's relationships; the serializer needs a prefix for that namespace.
			w.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", dest.id.toString());
			// progId has no default and must be set before serializing, like id.
			w.attribute("", "progId", dest.progId.toString());
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// Errors only reach stderr; the caller sees a normal return.
			System.err.println("CT_OleLink");
			System.err.println(ex);
		}
	}

}
