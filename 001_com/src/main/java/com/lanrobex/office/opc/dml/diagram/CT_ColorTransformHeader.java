/*
 * Represents a diagram-namespace header element with uniqueId, minVer and resId attributes and an
 * ordered child list, serialized through an XmlPull serializer. Children are added with
 * appendMember and written in that order, each under its own tag name, after all attributes.
 * Errors are printed to standard error and swallowed, so a failed call returns normally with the
 * output left part way.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColorTransformHeader extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	@Nonnull
	public String uniqueId;
	
	@Nullable
	public String minVer;
	
	/**
	 * Set by parsing "0" through IntegerFormatter. Unlike minVer, it is written without a null
	 * check, so assigning null makes serialize fail.
	 */
	@Nullable
	public Integer resId = ITypeFormatter.IntegerFormatter.valueOf("0");
	
	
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

	/**
	 * Accepts name, description and category children and CT_OfficeArtExtensionList, but not
	 * CT_CTStyleLabel, which CT_ColorTransform does accept.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_CTName.class.isInstance(e)) ||
		(CT_CTDescription.class.isInstance(e)) ||
		(CT_CTCategories.class.isInstance(e)) ||
		(CT_OfficeArtExtensionList.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_ColorTransformHeader x = (CT_ColorTransformHeader)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    // UniqueId has no default and must be set before serializing; minVer is optional and
		    // written only when set. ResId defaults to 0 and is always written.
		    s.attribute("", "uniqueId", x.uniqueId.toString());
		    if (x.minVer != null)
		        s.attribute("", "minVer", x.minVer.toString());
		    s.attribute("", "resId", x.resId.toString());
					
			Iterator<OfficeElement> it = x.getMembers();
			while(it.hasNext())
			{
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ColorTransformHeader");
			System.err.println(e);
		}
	}

}
