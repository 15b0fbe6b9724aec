/*
 * Describes one chartsheet view: a required workbook view id, a tab-selected flag, a zoom scale
 * that starts at 100, and a zoom-to-fit flag, with extension-list elements as the only accepted
 * children. serialize always writes all four attributes in that order, then the children in append
 * order, inside a spreadsheetml-namespaced tag. Errors are printed to standard error and not
 * rethrown.
 */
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

@NotThreadSafe
public class CT_ChartsheetView extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean tabSelected = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="100"
	 */
	@Nullable
	public Long zoomScale = ITypeFormatter.LongFormatter.valueOf("100");
	/**
	 * attribute
	 */
	@Nonnull
	public Long workbookViewId;
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean zoomToFit = ITypeFormatter.BooleanFormatter.valueOf("false");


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
		return CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ChartsheetView formelement = (CT_ChartsheetView) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// Booleans are written with toString, giving "true" or "false" rather than 1 or 0. A
			// default view writes tabSelected="false" zoomScale="100" zoomToFit="false".
			serializer.attribute("", "tabSelected", formelement.tabSelected.toString());
			serializer.attribute("", "zoomScale", formelement.zoomScale.toString());
			// workbookViewId has no default, so it must be set before serialize; otherwise
			// toString throws here and no end tag is written.
			serializer.attribute("", "workbookViewId", formelement.workbookViewId.toString());
			serializer.attribute("", "zoomToFit", formelement.zoomToFit.toString());
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ChartsheetView");
			System.err.println(e);
		}

	}
}
