/*
 * Holds one chart-format entry: required chart and format numbers, a series flag that starts as
 * false, and child elements kept in insertion order. Callers set the public fields and add
 * children with appendMember. serialize then writes the start tag in the spreadsheetml namespace,
 * all three attributes, each child through its own serialize under that child's tag name, and
 * finally the end tag. Exceptions while writing are printed to standard error and not rethrown.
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
public class CT_ChartFormat extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * attribute
	 */
	@Nonnull
	public Long chart;
	/**
	 * attribute
	 */
	@Nonnull
	public Long format;
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean series = ITypeFormatter.BooleanFormatter.valueOf("false");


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
		// Only pivot-area elements pass this check. appendMember does not call it, so checking is
		// left to the caller.
		return CT_PivotArea.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ChartFormat formelement = (CT_ChartFormat) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// chart and format have no default, so both must be set before serialize; a null here
			// makes toString throw, and the catch below only prints it.
			serializer.attribute("", "chart", formelement.chart.toString());
			serializer.attribute("", "format", formelement.format.toString());
			serializer.attribute("", "series", formelement.series.toString());
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ChartFormat");
			System.err.println(e);
		}

	}
}
