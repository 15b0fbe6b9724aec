/*
 * Carries chartsheet properties: an optional code name, a published flag that starts as true, and
 * child elements that isValidateMember limits to color elements. serialize always writes
 * published, writes codeName only when it is set, then writes each child in append order, all
 * inside a spreadsheetml-namespaced tag. Exceptions are printed to standard error and not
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
public class CT_ChartsheetPr extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * String : attribute
	 */
	@Nullable
	public String codeName;
	/**
	 * attribute, Default="true"
	 */
	@Nullable
	public Boolean published = ITypeFormatter.BooleanFormatter.valueOf("true");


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
		return CT_Color.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ChartsheetPr formelement = (CT_ChartsheetPr) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// published is written unconditionally, so setting it to null makes toString throw,
			// and the catch below reports the error in place of writing the attribute.
			serializer.attribute("", "published", formelement.published.toString());
			// A null codeName leaves the attribute out entirely.
			if(formelement.codeName!=null)
			{
				serializer.attribute("", "codeName", formelement.codeName.toString());
			}
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ChartsheetPr");
			System.err.println(e);
		}

	}
}
