package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *This class specifies a custom color definition which can be used
 * within DrawingML documents. This color will be specified
by its defining color element and its associated custom name.
 */
@NotThreadSafe
public class CT_CustomColor extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	
	/**
	 * This specifies the name of the custom color within the
	 * custom color list.
	 */
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	
	/**
	 * The expected members of the parent collection 
	 *  
	 * The extra color included for this custom color. A custom color can be specified
	 * using any of the defined color types to select the desired color from within DrawingML
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_CustomColor
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// Returns the live list iterator.
		return members.iterator();
	}
		
	/**
	 * At most one of these six fields is set on each append. A later color of the same type
	 * replaces the field, but every color stays in members.
	 */
	public CT_SchemeColor schemeClr;
	public CT_HslColor hslClr;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_SystemColor sysClr;
	public CT_PresetColor prstClr;


	public void appendMember(OfficeElement member) 
	{
		// Colors of different types can all be appended, and each sets its own field. All of them
		// are written in append order.
		members.add(member);
		if(CT_ScRgbColor.class.isInstance(member))
		{
			scrgbClr = (CT_ScRgbColor)member;
		}
		else if(CT_SRgbColor.class.isInstance(member))
		{
			srgbClr = (CT_SRgbColor)member;
		}
		else if(CT_HslColor.class.isInstance(member))
		{
			hslClr = (CT_HslColor) member;
		}
		else if(CT_SystemColor.class.isInstance(member))
		{
			sysClr = (CT_SystemColor) member;
		}
		else if(CT_SchemeColor.class.isInstance(member))
		{
			schemeClr = (CT_SchemeColor)member;
		}
		else if(CT_PresetColor.class.isInstance(member))
		{
			prstClr = (CT_PresetColor)member;
		}	
		
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Only the six color types pass. An extension list is rejected here.
		return false ||
				CT_ScRgbColor.class.isInstance(member) ||
				CT_SRgbColor.class.isInstance(member) ||
				CT_HslColor.class.isInstance(member) ||
				CT_SystemColor.class.isInstance(member) ||
				CT_SchemeColor.class.isInstance(member) ||
				CT_PresetColor.class.isInstance(member) 

		;
	}
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_CustomColor e =(CT_CustomColor)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			serializer.attribute("", "name",  e.name.toString());
			
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				// Colors are written only from members, so setting a color field directly writes
				// nothing.
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are printed and swallowed.
			System.err.println("CT_CustomColor");
			System.err.println(ex);
		
		
		}
	}
}
