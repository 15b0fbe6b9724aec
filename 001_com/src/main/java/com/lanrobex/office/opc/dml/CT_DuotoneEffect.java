package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Duotone Effect
 *          
 *盥his element specifies two colors that are to be used to create a monotone image.  The duotone element contains 
 *two colors that represents a darker and lighter color.  The low luminance values of the image should be mapped to 
 *color1(#1 of the element) and the high luminances should be mapped to color2(#2 of the element), and the middle 
 *range should be mapped to a blend between color1 and color2.
 *
 *Child Elements:
 *EG_ColorChoice
 *
 *
 *
 */
@NotThreadSafe
public class CT_DuotoneEffect extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	//Contained elements
	public CT_HslColor hslClr;
	public CT_PresetColor prstClr;
	public CT_SchemeColor schemeClr;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_SystemColor sysClr;

	/**
	 * Default constructor
	 */
	public CT_DuotoneEffect(){
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * One field per color type; appending a second color of the same type replaces the field,
	 * while both colors stay in members, so two colors of the same kind are both serialized but
	 * only the last is reachable by field.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		// The two colors of a duotone are told apart by their position in members, not by these
		// fields.
		if(CT_ScRgbColor.class.isInstance(member))
			scrgbClr = CT_ScRgbColor.class.cast(member);
		else if(CT_SRgbColor.class.isInstance(member))
			srgbClr = CT_SRgbColor.class.cast(member);
		else if(CT_HslColor.class.isInstance(member))
			hslClr = CT_HslColor.class.cast(member);
		else if(CT_SystemColor.class.isInstance(member))
			sysClr = CT_SystemColor.class.cast(member);
		else if(CT_SchemeColor.class.isInstance(member))
			schemeClr = CT_SchemeColor.class.cast(member);
		else if(CT_PresetColor.class.isInstance(member))
			prstClr = CT_PresetColor.class.cast(member);
	}

	/**
	 * Only the six color choice types are accepted.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ScRgbColor.class.isInstance(member) ||
				CT_SRgbColor.class.isInstance(member) ||
				CT_HslColor.class.isInstance(member) ||
				CT_SystemColor.class.isInstance(member) ||
				CT_SchemeColor.class.isInstance(member) ||
				CT_PresetColor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_DuotoneEffect elem = CT_DuotoneEffect.class.cast(element);
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				// Members keep append order, so the first appended color is written first.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_DuotoneEffect");
			System.err.println(e);
		}
		
	}
}
