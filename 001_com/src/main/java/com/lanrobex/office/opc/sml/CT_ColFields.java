/*
 * Holds field elements as children, with a count attribute that starts at 0. serialize writes the
 * count, then each child in append order, inside a spreadsheetml-namespaced tag. Any exception is
 * printed to standard error and not rethrown.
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
public class CT_ColFields extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * attribute, Default="0"
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");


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
		// Only CT_Field instances pass; this check is separate from appendMember, which adds any
		// element.
		return CT_Field.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ColFields formelement = (CT_ColFields) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			// count is written as set and is not computed from the members: with two fields
			// appended and count unchanged, the output still says count="0".
			serializer.attribute("", "count", formelement.count.toString());
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ColFields");
			System.err.println(e);
		}

	}
}
