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
 *  Embedded OLE objects
 * <p>
 * This element specifies all of the properties related to embedded OLE objects.
 */
@NotThreadSafe
public class CT_OleObject extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_OleObject()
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
		// Accepts only CT_ObjectPr instances; null gives false.
		if (CT_ObjectPr.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Prog ID. This is the particular program ID stored along with the embedded OLE object.
	 */
	@Nullable
	public String progId;

	/**
	 * Aspect of Visual Display. This does the actual visual display when surrounded in quotes, <code>quot;DVASPECT_CONTENT</code> (the default) and <code>quot;DVASPECT_ICON</code>.
	 */
	@Nullable
	public String dvAspect = ITypeFormatter.StringFormatter.valueOf("DVASPECT_CONTENT");

	/**
	 * Link Type. This stores the particular type of link for the OLE object embedded in the spreadsheet. Placeholder values: <code>TEMPLATE:link</code><br />
	 * <code>TEMPLATE:[template.xlt]Sheet7</code><br />
	 * <code>[Document.xls]Sheet1</code><br />
	 * <code>[Documents Shared Workspace - ANSN.app]analysis!B3</code>
	 */
	@Nullable
	public String link;

	/**
	 * OLE Update Mode. This stores the particular update mode for the embedded OLE object. Values use:
	 * <ul>
	 * <li><code>OLEUPDATE_ALWAYS</code></li>
	 * </ul>
	 * or
	 * <ul>
	 * <li><code>OLEUPDATE_ONCALL</code></li>
	 * </ul>
	 * Parent
	 * <ul>
	 * <li><oleObject></li>
	 * <li>OLE Update Mode:If OLEUPDATE_ALWAYS:
	 * <ul>
	 * <li>then the OLE object is constantly recalculated.</li>
	 * </ul>
	 * If OLEUPDATE_ONCALL:
	 * <ul>
	 * <li>then the OLE object is only calculated on demand.</li>
	 * </ul>
	 * </li>
	 * </ul>
	 */
	@Nullable
	public String oleUpdate;

	/**
	 * Auto Load?. This attribute stores whether the particular linked OLE object has been set to automatic load or not. Attribute uses the following values if it is
	 * present: 1 or true. Automatic Load:
	 * <ul>
	 * <li>Automatically load the object when loading the file.</li>
	 * </ul>
	 * 2 or false. Automatic Load:
	 * <ul>
	 * <li>Don't automatically load the object when loading the file.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Automatic Load:
	 * <ul>
	 * <li>Don't automatically load the object when loading the file.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean autoLoad = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Shape Id. This is the associated shape id for the shape object's linked drawing.
	 */
	@Nonnull
	public Long shapeId;

	/**
	 * OLE Object Relationship ID. This is an actual relationship id value to link to the particular OLE object which is associated .bin file.
	 */
	@Nullable
	public String id;

	/** 
	 * OLE Object invalidUnit
	 * <p>
	 * This element describes all of the OLE object information associated with the embedded OLE object present in the workbook.
	 */
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_OleObject; a cast failure is printed, not thrown.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		try
		{
			CT_OleObject dest = (CT_OleObject) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Nullable attributes are written only when set; shapeId must always be set.
			// Only dvAspect and autoLoad have defaults.
			if (dest.progId != null)
				w.attribute("", "progId", dest.progId.toString());
			if (dest.dvAspect != null)
				w.attribute("", "dvAspect", dest.dvAspect.toString());
			if (dest.link != null)
				w.attribute("", "link", dest.link.toString());
			if (dest.oleUpdate != null)
				w.attribute("", "oleUpdate", dest.oleUpdate.toString());
			if (dest.autoLoad != null)
				w.attribute("", "autoLoad", dest.autoLoad.toString());
			w.attribute("", "shapeId", dest.shapeId.toString());
			// id uses the relationships namespace so it names the relationship pointing at the
			// embedded object's part.
			if (dest.id != null)
				w.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", dest.id.toString());
			// Children are written after attributes in append order.
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// The class name identifies which element failed in the stderr output.
			System.err.println("CT_OleObject");
			System.err.println(ex);
		}
	}

}
