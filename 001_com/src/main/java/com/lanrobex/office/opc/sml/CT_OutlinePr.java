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
 *  Outline Properties
 * <p>
 * This element specifies the outline properties associated with this worksheet.
 */
@NotThreadSafe
public class CT_OutlinePr extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_OutlinePr()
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
		// Always false, since getClass never returns null.
		if (e.getClass() == null)
			return true;
		else
			return false;
	}

	/**
	 * Apply Styles. Specifies whether the outline style symbols are applied to the outline. If this attribute is omitted, then a value of 0 is assumed. Attribute uses
	 * the following values if it is present: 1 or true. Apply Outline Styles:
	 * <ul>
	 * <li>Apply styles to the outline.</li>
	 * </ul>
	 * 2 or false. Don't apply styles to the outline:
	 * <ul>
	 * <li>Don't apply styles to the outline.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. false Don't apply styles to the outline:
	 * <ul>
	 * <li>Don't apply styles to the outline.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean applyStyles = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Summary Below. Specifies the summary location for this outline. If this attribute is omitted, then a value of <code>1</code> is assumed. Attribute uses the
	 * following values if it is present: 1 or true. Summary Below Detail:
	 * <ul>
	 * <li>Place summary rows below the actual row that they represent, i.e. a three step outline could look like this: <br />
	 * <br />
	 * 1 <br />
	 * 1.1 <br />
	 * 1.1.1 <br />
	 * 1.1.2 <br />
	 * 1.1 Summary <br />
	 * 1.2 Summary <br />
	 * 1 Summary <br />
	 * <br />
	 * </li>
	 * </ul>
	 * 1 or true.Summary Above Detail:
	 * <ul>
	 * <li>Place summary rows above the actual row that they represent, i.e. a three step outline could look like this: <br />
	 * <br />
	 * Summary 1 <br />
	 * Summary 1.1 <br />
	 * Summary 1.1.1 <br />
	 * 1.1.2 1.1.2 <br />
	 * 1.1.3 1.1.3 <br />
	 * 1.2 1.2 <br />
	 * <br />
	 * </li>
	 * </ul>
	 * The following value is used if this attribute is not present. 1 or true.Summary Above Detail:
	 * <ul>
	 * <li>Place summary rows above the actual row that they represent, i.e. a three step outline could look like this: <br />
	 * <br />
	 * Summary 1 <br />
	 * Summary 1.1 <br />
	 * Summary 1.1.1 <br />
	 * 1.1.2 1.1.2 <br />
	 * 1.1.3 1.1.3 <br />
	 * 1.2 1.2 <br />
	 * <br />
	 * </li>
	 * </ul>
	 */
	@Nullable
	public Boolean summaryBelow = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Summary Right. Specifies that summary columns should be placed to the right of the column they represent. Attribute uses the following values if it is present:
	 * 1 or true. Summary Right Detail:
	 * <ul>
	 * <li>Place summary columns to the right of the actual column that they represent.</li>
	 * </ul>
	 * 2 or false. Summary Left Detail:
	 * <ul>
	 * <li>Place summary columns to the left of the actual column that they represent.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. 1 or true. Summary Right Detail:
	 * <ul>
	 * <li>Place summary columns to the right of the actual column that they represent.</li>
	 * </ul>
	 */
	@Nullable
	public Boolean summaryRight = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * Show Outline Button(s). Specifies whether the outline symbols (e.g. [+], [-]) should show if present in the worksheet. Attribute uses the following values if
	 * it is present: 1 or true. Summary Right Detail:
	 * <ul>
	 * <li>Show outline buttons on the outline in the worksheet.</li>
	 * </ul>
	 * 2 or false. Summary Left Detail:
	 * <ul>
	 * <li>Don't show outline buttons on the outline in the worksheet.</li>
	 * </ul>
	 * The following value is used if this attribute is not present. true Show outline buttons on the outline in the worksheet.
	 */
	@Nullable
	public Boolean showOutlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_OutlinePr; a mismatch is caught, printed and rethrown unchecked.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		// Exceptions are printed and rethrown unchecked, so the caller sees a partly written element.
		try
		{
			CT_OutlinePr dest = (CT_OutlinePr) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Each flag that is set is written even when it equals its default; a null flag is
			// left out.
			if (dest.applyStyles != null)
				w.attribute("", "applyStyles", dest.applyStyles.toString());
			// Boolean.toString writes "true" or "false", never "1" or "0".
			if (dest.summaryBelow != null)
				w.attribute("", "summaryBelow", dest.summaryBelow.toString());
			if (dest.summaryRight != null)
				w.attribute("", "summaryRight", dest.summaryRight.toString());
			if (dest.showOutlineSymbols != null)
				w.attribute("", "showOutlineSymbols", dest.showOutlineSymbols.toString());
			// Any members follow the attributes in append order.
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
			System.err.println("CT_OutlinePr");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
