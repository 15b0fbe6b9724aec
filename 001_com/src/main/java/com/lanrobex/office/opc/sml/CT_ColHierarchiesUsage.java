/*
 * Holds hierarchy-usage elements as children, with an optional count attribute that has no
 * default. serialize writes count only when it is non-null, then each child in append order,
 * inside a spreadsheetml-namespaced tag. Any exception is printed to standard error and not
 * rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColHierarchiesUsage extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * attribute
	 */
	@Nullable
	public Long count;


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
		return CT_HierarchyUsage.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ColHierarchiesUsage formelement = (CT_ColHierarchiesUsage) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// Since count starts as null, a fresh instance writes no count attribute at all.
			// Setting it to 2 writes count="2", no matter how many members were appended.
			if(formelement.count!=null)
			{
				serializer.attribute("", "count", formelement.count.toString());
			}
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ColHierarchiesUsage");
			System.err.println(e);
		}

	}
}
