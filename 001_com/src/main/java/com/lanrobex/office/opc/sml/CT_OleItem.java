package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *  OLE Item
 * <p>
 * This element contains the particular settings used for dynamic data exchange with an external application.
 */
@NotThreadSafe
public class CT_OleItem extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = -1;

	/**
	 * The member list exists from construction, so iteration never meets a null list.
	 */
	public CT_OleItem()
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

	/**
	 * Stores e as given; isValidateMember is not consulted here.
	 */
	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	/**
	 * @return true if the type of given e can be a member of this complex type.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		// getClass never returns null, so this always answers false.
		if (e.getClass() == null)
			return true;
		else
			return false;
	}

	/**
	 * Name of OLE Link Object. This is simply the name of the OLE object being linked to.
	 */
	@Nonnull
	public String name;

	/**
	 * Item Icon?. This attribute stores whether the OLE link item is an icon (can't be updated by Excel). Attribute uses the following values if it is present: 1
	 * or true. Item icon value:
	 * <ul>
	 * <li>Show the item as an icon. Can't update the OLE link item.</li>
	 * </ul>
	 * 2 or false. Item icon value:
	 * <ul>
	 * <li>Don't show the item as an icon. Enable update of the OLE link item.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Item icon value:
	 * <ul>
	 * <li>Don't show the item as an icon. Enable update of the OLE link item.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean icon = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Advise Update?. This attribute stores whether an update of the OLE link code should occur if the link is changed asynchronously by the server application.
	 * Attribute uses the following values if it is present: 1 or true. Advise updates:
	 * <ul>
	 * <li>Advise updates linked data if the OLE link is changed.</li>
	 * </ul>
	 * 2 or false. Don't advise updates.
	 * <ul>
	 * <li>Don't advise updates of linked data if the OLE link is changed.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Don't advise updates:
	 * <ul>
	 * <li>Don't advise updates of linked data if the OLE link is changed.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean advise = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Prefer Image in External Application. Attribute uses the following values if it is present: 1 or true. Prefer image:
	 * <ul>
	 * <li>When opening the file, display the cached image in an application that doesn't understand the data type, thereby not <br>
	 * running the external application or retrieving data.</li>
	 * </ul>
	 * 2 or false. Don't prefer image:
	 * <ul>
	 * <li>When opening the file, display the data retrieved from the external application thereby running the external <br>
	 * application or retrieving data.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Don't prefer image:
	 * <ul>
	 * <li>When opening the file, display the data retrieved from the external application thereby running the external <br>
	 * application or retrieving data.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean preferPic = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_OleItem; the cast fails otherwise and the failure is printed and rethrown unchecked.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		// Exceptions are printed and then rethrown unchecked, so the caller learns the output is incomplete.
		try
		{
			CT_OleItem dest = (CT_OleItem) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// name has no default, so it must be set before serializing; icon, advise and
			// preferPic start false and are left out when set to null.
			w.attribute("", "name", dest.name.toString());
			if (dest.icon != null)
				w.attribute("", "icon", dest.icon.toString());
			if (dest.advise != null)
				w.attribute("", "advise", dest.advise.toString());
			if (dest.preferPic != null)
				w.attribute("", "preferPic", dest.preferPic.toString());
			// Members follow the attributes in the order they were appended.
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// The class name tags the stderr output of the exception.
			System.err.println("CT_OleItem");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
