/*
 * Models an inner shadow effect: blur radius, distance and direction attributes plus a color
 * child. appendMember keeps each child in the ordered list and, for the six color classes, also
 * points the matching field at it; serialize writes the three attributes and then every listed
 * child.
 */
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
 * Inner Shadow Effect
 * 
 * 
 */
@NotThreadSafe
public class CT_InnerShadowEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * These six fields are independent, so appending two colors of different classes sets two
	 * fields, and a second color of the same class replaces the first in its field while both
	 * remain in the list and are serialized.
	 */
	public CT_ScRgbColor scrgbClr;

    public CT_SRgbColor srgbClr;

    public CT_HslColor hslClr;

    public CT_SystemColor sysClr;

    public CT_SchemeColor schemeClr;

    public CT_PresetColor prstClr;

    /**
     * blurRad and dist are Long and dir is Integer, each built from a "0" literal by the
     * formatters; a null here makes toString throw in serialize.
     */
    @Nullable
    public Long blurRad = ITypeFormatter.LongFormatter.valueOf("0");

    @Nullable
    public Long dist = ITypeFormatter.LongFormatter.valueOf("0");

    @Nullable
    public Integer dir = ITypeFormatter.IntegerFormatter.valueOf("0");


	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		
		if (CT_ScRgbColor.class.isInstance(member)) {
			scrgbClr = (CT_ScRgbColor) member;
	    } else if (CT_SRgbColor.class.isInstance(member)) {
	    	srgbClr = (CT_SRgbColor) member;
	    } else if (CT_HslColor.class.isInstance(member)) {
	    	hslClr = (CT_HslColor) member;
	    } else if (CT_SystemColor.class.isInstance(member)) {
	    	sysClr = (CT_SystemColor) member;
	    } else if (CT_SchemeColor.class.isInstance(member)) {
	    	schemeClr = (CT_SchemeColor) member;
	    } else if (CT_PresetColor.class.isInstance(member)) {
	    	prstClr = (CT_PresetColor) member;
	    }
	}

	/**
	 * True for any of the six color classes; appendMember stores other elements too, just without
	 * setting a field.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ScRgbColor.class.isInstance(member)
				|| CT_SRgbColor.class.isInstance(member)
				|| CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member)
				|| CT_SchemeColor.class.isInstance(member)
				|| CT_PresetColor.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_InnerShadowEffect info = (CT_InnerShadowEffect) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			xmlSerializer.attribute("", "blurRad", info.blurRad.toString());
			xmlSerializer.attribute("", "dist", info.dist.toString());
			xmlSerializer.attribute("", "dir", info.dir.toString());

			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			// Failures are reported on standard error with the class name and then swallowed, so
			// callers get no signal that the output is incomplete.
			System.err.println("CT_InnerShadowEffect");
			System.err.println(e);
		}
	}

}
