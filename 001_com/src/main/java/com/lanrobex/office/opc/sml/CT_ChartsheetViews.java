/*
 * A container element with no attributes that holds chartsheet views and extension lists in append
 * order. serialize wraps the children in a spreadsheetml-namespaced tag and hands each child to
 * its own serialize with its own tag name. An exception stops writing at that point and is printed
 * to standard error.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ChartsheetViews extends OfficeElement
{
	private static final long serialVersionUID = -1L;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member)
	{
		return CT_ChartsheetView.class.isInstance(member)
		||CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ChartsheetViews formelement = (CT_ChartsheetViews) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				// Each child writes itself: it is passed as both receiver and member, and it
				// supplies its own tag name.
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ChartsheetViews");
			System.err.println(e);
		}

	}
}
