/*
 * Describes a column range in a sheet, from min to max, with an optional width, a style index, an
 * outline level and several flags, and writes it as an XML element. The numeric attributes are
 * written as numbers when non-null. The flags are written only when true, as "1", and are left out
 * otherwise. The element takes no children, so isValidateMember rejects every member. Exceptions
 * are printed to standard error and not rethrown.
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
public class CT_Col extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * attribute
	 */
	@Nonnull
	public Long min;
	/**
	 * attribute
	 */
	@Nonnull
	public Long max;
	/**
	 * attribute
	 */
	@Nullable
	public Double width;
	/**
	 * attribute, Default="0"
	 */
	@Nullable
	public Long style = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean bestFit = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean customWidth = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean phonetic = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="0"
	 */
	@Nullable
	public Short outlineLevel = ITypeFormatter.ShortFormatter.valueOf("0");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean collapsed = ITypeFormatter.BooleanFormatter.valueOf("false");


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
		//Empty Element
		member.getClass();
		// getClass throws NullPointerException for a null member; any other member gets false.
		return false;
	}

	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_Col formelement = (CT_Col) member;
			// A null namespace writes the tag with no namespace, unlike the
			// spreadsheetml-namespaced tags of the sibling classes.
			serializer.startTag(null, NodeName);
			if(min!=null)
			{
				serializer.attribute("", "min", formelement.min.toString());
			}
			if(max!=null)
			{
				serializer.attribute("", "max", formelement.max.toString());
			}
			if(width!=null)
			{
				// width is a Double, so toString gives forms such as "8.5" or "10.0".
				serializer.attribute("", "width", formelement.width.toString());
			}
			if(style!=null)
			{
				serializer.attribute("", "style", formelement.style.toString());
			}
			// flags are only written when set, as "1"
			if(hidden!=null && hidden)
			{
				// A null flag is treated the same as false, so setting a flag to null also drops
				// the attribute.
				serializer.attribute("", "hidden", "1");
			}
			if(bestFit!=null && bestFit)
			{
				serializer.attribute("", "bestFit", "1");
			}
			if(customWidth!=null && customWidth)
			{
				serializer.attribute("", "customWidth", "1");
			}
			if(phonetic!=null && phonetic)
			{
				serializer.attribute("", "phonetic", "1");
			}
			if(outlineLevel!=null)
			{
				// outlineLevel is a Short starting at 0, so a default column writes
				// outlineLevel="0" along with style="0".
				serializer.attribute("", "outlineLevel", formelement.outlineLevel.toString());
			}
			if(collapsed!=null && collapsed)
			{
				serializer.attribute("", "collapsed", "1");
			}
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag(null, NodeName);
		} catch (final Exception e) {
			System.err.println("CT_Col");
			System.err.println(e);
		}

	}
}
