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
 *  Online Analytical Processing Connection Properties
 */
@NotThreadSafe
public class CT_OlapPr extends OfficeElement
{

	/**
	 * Fixed serialization id shared by every element class here; changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1;

	/**
	 * Starts with an empty member list, so getMembers and serialize work before anything is
	 * appended.
	 */
	public CT_OlapPr()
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
	 * Adds e without checking isValidateMember, so any element, including a duplicate, is kept and
	 * later written as a child.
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
		// Object.getClass never returns null, so this always returns false and no element counts
		// as a valid member.
		if (e.getClass() == null)
			return true;
		else
			return false;
	}

	/**
	 * Local OLAP Connection. Attribute uses the following values if it is present: 1 or true. Local OLAP:
	 * <ul>
	 * <li>Local OLAP data is being used. Disconnecting the workbook from the external data source will not disable
	 * refresh.</li>
	 * </ul>
	 * 2 or false. Local OLAP Connection:
	 * <ul>
	 * <li>Local OLAP data is not used. Disconnecting the workbook from the external data source will disable refresh.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Local OLAP Connection:
	 * <ul>
	 * <li>Local OLAP data is not used. Disconnecting the workbook from the external data source will disable refresh.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean local = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Connection File. This attribute specifies the local ODC connection file.
	 */
	@Nullable
	public String localConnection;

	/**
	 * Refresh Local Connection. Attribute uses the following values if it is present: 1 or true. Refresh OLAP connection:
	 * <ul>
	 * <li>Refresh local OLAP data.</li>
	 * </ul>
	 * 2 or false. Don't refresh OLAP connection:
	 * <ul>
	 * <li>Don't refresh the OLAP data.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Refresh OLAP Connection:
	 * <ul>
	 * <li>Refresh local OLAP data.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean localRefresh = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Send Locale. Attribute uses the following values if it is present: 1 or true. Send locale:
	 * <ul>
	 * <li>Send the locale.</li>
	 * </ul>
	 * 2 or false. Don't send locale:
	 * <ul>
	 * <li>Don't send locale.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Don't send locale:
	 * <ul>
	 * <li>Don't send locale.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean sendLocale = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Row Drill Count. Specifies the additional rows which will be populated in the cache definition during local refresh.
	 */
	@Nullable
	public Long rowDrillCount;

	/**
	 * Server Fill. Attribute uses the following values if it is present: 1 or true. Format the cell:
	 * <ul>
	 * <li>Retrieve from the server using the original cell color.</li>
	 * </ul>
	 * 2 or false/. Don't format the cell:
	 * <ul>
	 * <li>Don't format using the original cell color.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Format the cell:
	 * <ul>
	 * <li>Retrieve from the server using the original cell color.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean serverFill = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Server Number Format. Attribute uses the following values if it is present: 1 or true. Format the cell:
	 * <ul>
	 * <li>Retrieve numbers from the server using the original cell number format.</li>
	 * </ul>
	 * 2 or false/. Don't format the cell:
	 * <ul>
	 * <li>Don't retrieve numbers from the server using the original cell number format.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Format the cell:
	 * <ul>
	 * <li>Retrieve numbers from the server using the original cell number format.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean serverNumberFormat = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Server Font. Attribute uses the following values if it is present: 1 or true. Format the cell:
	 * <ul>
	 * <li>Retrieve strings from the server using the original cell format.</li>
	 * </ul>
	 * 2 or false/. Don't format the cell:
	 * <ul>
	 * <li>Don't retrieve strings from the server using the original cell format.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Format the cell:
	 * <ul>
	 * <li>Retrieve strings from the server using the original cell format.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean serverFont = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Server Font Color. Attribute uses the following values if it is present: 1 or true. Format the cell:
	 * <ul>
	 * <li>Retrieve strings from the server using the original cell color.</li>
	 * </ul>
	 * 2 or false/. Don't format the cell:
	 * <ul>
	 * <li>Don't retrieve strings from the server using the original cell color.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Format the cell:
	 * <ul>
	 * <li>Retrieve strings from the server using the original cell color.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean serverFontColor = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Created in the constructor and never reassigned, so it is never null.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Writes dest's attributes and child members; e, not this, supplies the values, so e must be a
	 * CT_OlapPr or the cast throws.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		// Any exception, including a null attribute, is only printed to stderr; the start tag may
		// already be written without its end tag.
		try
		{
			CT_OlapPr dest = (CT_OlapPr) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// localConnection and rowDrillCount have no default and start null, so they are
			// written only when set; the other fields must be non-null here.
			w.attribute("", "local", dest.local.toString());
			if (dest.localConnection != null)
				w.attribute("", "localConnection", dest.localConnection.toString());
			w.attribute("", "localRefresh", dest.localRefresh.toString());
			w.attribute("", "sendLocale", dest.sendLocale.toString());
			if (dest.rowDrillCount != null)
				w.attribute("", "rowDrillCount", dest.rowDrillCount.toString());
			w.attribute("", "serverFill", dest.serverFill.toString());
			w.attribute("", "serverNumberFormat", dest.serverNumberFormat.toString());
			w.attribute("", "serverFont", dest.serverFont.toString());
			w.attribute("", "serverFontColor", dest.serverFontColor.toString());
			// Children are written in insertion order, after all attributes, as XML requires
			// attributes before child content.
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			// Closes with the same namespace and tagName as the start tag so the serializer's
			// nesting stays balanced.
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// The class name comes before the exception text so the failing element can be
			// identified in the log.
			System.err.println("CT_OlapPr");
			System.err.println(ex);
		}
	}

}
