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
 *  KPI Definition
 * <p>
 * This element defines a PivotTable KPI.
 */
@NotThreadSafe
public class CT_PCDKPI extends OfficeElement
{

	/**
	 * Fixed serialization id; changing it breaks stored instances.
	 */
	private static final long serialVersionUID = -1;

	public CT_PCDKPI()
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
		// getClass is never null, so this always returns false.
		if (e.getClass() == null)
			return true;
		else
			return false;
	}

	/**
	 * Unique Name. This is the particular unique name for the KPI property used in this KPI definition.
	 */
	@Nonnull
	public String uniqueName;

	/**
	 * Caption. This is the caption associated with the current KPI in the particular workbook.
	 */
	@Nullable
	public String caption;

	/**
	 * KPI Display Folder. This is the optional folder in which to display the current KPI.
	 */
	@Nullable
	public String displayFolder;

	/**
	 * Measure Group. This is the measure group in which the current KPI is present.
	 */
	@Nullable
	public String measureGroup;

	/**
	 * Parent. This is the particular parent KPI associated with the current KPI.
	 */
	@Nullable
	public String parent;

	/**
	 * Value. This is the particular unique name of the measure associated with this KPI.
	 */
	@Nonnull
	public String value2;

	/**
	 * Goal. This is the specific value or KPI element to be considered the goal for this KPI.
	 */
	@Nullable
	public String goal;

	/**
	 * Status. This is the property used to display the status graphic, an embedded measure unique name which is used to retrieve the status information.
	 */
	@Nullable
	public String status;

	/**
	 * Trend. This is the property used to control the trend graphic, an embedded measure unique name which will be used to retrieve the trend information.
	 */
	@Nullable
	public String trend;

	/**
	 * Weight. This is the weight value associated with the current KPI.
	 */
	@Nullable
	public String weight;

	/**
	 * Time. This is the time indicator of the KPI used on the KPI.
	 */
	@Nullable
	public String time;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * e must be a CT_PCDKPI; a wrong type is only reported on stderr.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer w, String tagName)
	{
		try
		{
			CT_PCDKPI dest = (CT_PCDKPI) e;
			w.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Required attributes are always written; optional strings are written only when set.
			w.attribute("", "uniqueName", dest.uniqueName.toString());
			if (dest.caption != null)
				w.attribute("", "caption", dest.caption.toString());
			if (dest.displayFolder != null)
				w.attribute("", "displayFolder", dest.displayFolder.toString());
			if (dest.measureGroup != null)
				w.attribute("", "measureGroup", dest.measureGroup.toString());
			if (dest.parent != null)
				w.attribute("", "parent", dest.parent.toString());
			// The field value2 is written under the schema's attribute name value.
			w.attribute("", "value", dest.value2.toString());
			if (dest.goal != null)
				w.attribute("", "goal", dest.goal.toString());
			if (dest.status != null)
				w.attribute("", "status", dest.status.toString());
			if (dest.trend != null)
				w.attribute("", "trend", dest.trend.toString());
			if (dest.weight != null)
				w.attribute("", "weight", dest.weight.toString());
			if (dest.time != null)
				w.attribute("", "time", dest.time.toString());
			// Children come after the attributes in insertion order.
			for (Iterator<OfficeElement> it = dest.getMembers(); it.hasNext();)
			{
				OfficeElement n = it.next();
				n.serialize(n, w, n.getTagName());
			}
			w.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception ex)
		{
			// Failures are printed with the class name and not rethrown.
			System.err.println("CT_PCDKPI");
			System.err.println(ex);
		}
	}

}
