/*
 * Holds chartsheet protection settings as nullable attributes: password, algorithm name, hash and
 * salt values, spin count, and content and objects flags that start as false. The element takes no
 * children, so isValidateMember rejects everything, though appendMember still stores what it is
 * given and serialize writes whatever was stored. serialize writes each non-null attribute in
 * field order inside a spreadsheetml-namespaced tag. Unlike its sibling classes, it rethrows any
 * failure as a RuntimeException after printing it.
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
public class CT_ChartsheetProtection extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * String : attribute
	 */
	@Nullable
	public String password;
	/**
	 * String : attribute
	 */
	@Nullable
	public String algorithmName;
	/**
	 * String : attribute
	 */
	@Nullable
	public String hashValue;
	/**
	 * String : attribute
	 */
	@Nullable
	public String saltValue;
	/**
	 * attribute
	 */
	@Nullable
	public Long spinCount;
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean content = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * attribute, Default="false"
	 */
	@Nullable
	public Boolean objects = ITypeFormatter.BooleanFormatter.valueOf("false");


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
		// The getClass call above throws NullPointerException for a null member; every other
		// element is rejected.
		return false;
	}

	/**
	 * Each optional attribute, including content and objects, is written only when it is
	 * non-null.
	 */
	@Override
	public void serialize(final OfficeElement member, final XmlSerializer serializer, final String NodeName){

		try {
			
			CT_ChartsheetProtection formelement = (CT_ChartsheetProtection) member;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
			if(formelement.password!=null)
			{
				// The string attributes are copied through as given; nothing here hashes or checks
				// their values.
				serializer.attribute("", "password", formelement.password.toString());
			}
			if(formelement.algorithmName!=null)
			{
				serializer.attribute("", "algorithmName", formelement.algorithmName.toString());
			}
			if(formelement.hashValue!=null)
			{
				serializer.attribute("", "hashValue", formelement.hashValue.toString());
			}
			if(formelement.saltValue!=null)
			{
				serializer.attribute("", "saltValue", formelement.saltValue.toString());
			}
			if(formelement.spinCount!=null)
			{
				serializer.attribute("", "spinCount", formelement.spinCount.toString());
			}
			// These start as false and are written only when non-null.
			if(formelement.content!=null)
			{
				serializer.attribute("", "content", formelement.content.toString());
			}
			if(formelement.objects!=null)
			{
				serializer.attribute("", "objects", formelement.objects.toString());
			}
			// Members are written after all attributes, because the serializer accepts attributes
			// only directly after startTag and before any child content.
			for(Iterator<OfficeElement> i = formelement.getMembers(); i.hasNext();)
			{
				final OfficeElement ele = i.next();
				ele.serialize(ele,serializer,ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", NodeName);
		} catch (final Exception e) {
			System.err.println("CT_ChartsheetProtection");
			System.err.println(e);
			// Wrapping the exception in RuntimeException lets the failure reach the caller, since
			// serialize declares no checked exceptions.
			throw new RuntimeException(e);
		}

	}
}
