/*
 * Models an HSL effect with hue, saturation and luminance attributes and an ordered child list,
 * and writes them as one DrawingML element. serialize writes the three attributes first, then each
 * appended child under its own tag.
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
 * Effekt: HSL
 * 
 * 
 */
@NotThreadSafe
public class CT_HSLEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Each default is produced by the formatter from a literal when the object is built ("0" here,
	 * "0%" for sat and lum), and serialize writes all three attributes unconditionally.
	 */
	@Nullable
    public Integer hue = ITypeFormatter.IntegerFormatter.valueOf("0");

	@Nullable
    public String sat = ITypeFormatter.StringFormatter.valueOf("0%");

	@Nullable
    public String lum = ITypeFormatter.StringFormatter.valueOf("0%");


	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_HSLEffect info = (CT_HSLEffect) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// These fields are public and nullable; a null value throws here, the exception is
			// caught below, and the element is left without its remaining attributes and end tag.
			xmlSerializer.attribute("", "hue", info.hue.toString());
			xmlSerializer.attribute("", "sat", info.sat.toString());
			xmlSerializer.attribute("", "lum", info.lum.toString());
			
			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			System.err.println("CT_HSLEffect");
			System.err.println(e);
		}
	}

}
