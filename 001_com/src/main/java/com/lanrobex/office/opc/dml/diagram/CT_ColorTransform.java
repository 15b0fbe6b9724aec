/*
 * Builds one element of the DrawingML diagram namespace with a uniqueId attribute, an optional
 * minVer attribute and a list of child elements, and writes it through an XmlPull serializer.
 * serialize casts its argument, opens the tag and writes the attributes. Each child then
 * serializes itself in insertion order under the tag name it reports before the tag is closed.
 * Exceptions are printed to standard error and not rethrown.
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
public class CT_ColorTransform extends OfficeElement
{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -1;
		
	@Nullable
	public String uniqueId = ITypeFormatter.StringFormatter.valueOf("");
	
	/**
	 * Has no initialiser, so minVer stays null and is skipped on output until it is assigned.
	 */
	@Nullable
	public String minVer;
	
	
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
	 * Accepts CT_CTName, CT_CTDescription, CT_CTCategories, CT_CTStyleLabel and
	 * CT_OfficeArtExtensionList instances, and appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_CTName.class.isInstance(e)) ||
		(CT_CTDescription.class.isInstance(e)) ||
		(CT_CTCategories.class.isInstance(e)) ||
		(CT_CTStyleLabel.class.isInstance(e)) ||
		(CT_OfficeArtExtensionList.class.isInstance(e)) 
		;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer s,	String tagName)
	{
		try
		{
			CT_ColorTransform x = (CT_ColorTransform)elem;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			

		    // UniqueId has a default value, but minVer has none and is written only
		    // when it has been assigned.
		    s.attribute("", "uniqueId", x.uniqueId.toString());
		    if (x.minVer != null)
		    	s.attribute("", "minVer", x.minVer.toString());
					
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
			System.err.println("CT_ColorTransform");
			System.err.println(e);
		}
	}

}
