/*
 * Models an HSL color: three string attributes hue, sat and lum, plus child transform elements.
 * appendMember keeps every child in an ordered list and also points a typed field at it, chosen
 * first by the child's class and then, where one class serves several roles, by its tag name.
 * serialize writes only the three attributes and the list, so the typed fields are shortcuts for
 * reading and have no effect on output.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * HSL Color
 * 
 * 
 */
@NotThreadSafe
public class CT_HslColor extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_PositiveFixedPercentage tint;

    public CT_PositiveFixedPercentage shade;

    public CT_ComplementTransform comp;

    public CT_InverseTransform inv;

    public CT_GrayscaleTransform gray;

    public CT_PositiveFixedPercentage alpha;

    public CT_FixedPercentage alphaOff;

    public CT_PositivePercentage alphaMod;

    public CT_PositiveFixedAngle hue2;

    /**
     * hue, sat and lum start as null and must be set before serialize, since it calls toString on
     * each without a null check.
     */
    @Nonnull
    public String hue;

    public CT_Angle hueOff;

    public CT_PositivePercentage hueMod;

    @Nonnull
    public String sat;

    /**
     * The child tagged "sat" lands in sat2 and the one tagged "lum" in lum2, because sat and lum
     * already name the string attributes; hue2 holds any CT_PositiveFixedAngle child regardless of
     * its tag.
     */
    public CT_Percentage sat2;

    public CT_Percentage satOff;

    public CT_Percentage satMod;

    @Nonnull
    public String lum;

    public CT_Percentage lum2;

    public CT_Percentage lumOff;

    public CT_Percentage lumMod;

    public CT_Percentage red;

    public CT_Percentage redOff;

    public CT_Percentage redMod;

    public CT_Percentage green;

    public CT_Percentage greenOff;

    public CT_Percentage greenMod;

    public CT_Percentage blue;

    public CT_Percentage blueOff;

    public CT_Percentage blueMod;

    public CT_GammaTransform gamma;

    public CT_InverseGammaTransform invGamma;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The element is added to the list before any field is set, so an element with an unmatched
	 * tag, such as a CT_PositiveFixedPercentage tagged other than tint, shade or alpha, is still
	 * serialized but leaves every field unchanged. A repeated tag overwrites the field: appending
	 * two tint children leaves tint pointing at the second while both stay in the list.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		
		// Tag comparison calls equals on the result of getTagName, so it is case-sensitive and
		// needs that name to be non-null.
		if (CT_PositiveFixedPercentage.class.isInstance(member)) {
			CT_PositiveFixedPercentage percentage = (CT_PositiveFixedPercentage) member;
			if (percentage.getTagName().equals("tint")) {
				tint = percentage;
			} else if (percentage.getTagName().equals("shade")) {
				shade = percentage;
			} else if (percentage.getTagName().equals("alpha")) {
				alpha = percentage;
			}
		} else if (CT_ComplementTransform.class.isInstance(member)) {
			comp = (CT_ComplementTransform) member;
		} else if (CT_InverseTransform.class.isInstance(member)) {
			inv = (CT_InverseTransform) member;
		} else if (CT_GrayscaleTransform.class.isInstance(member)) {
			gray = (CT_GrayscaleTransform) member;
		} else if (CT_FixedPercentage.class.isInstance(member)) {
			alphaOff = (CT_FixedPercentage) member;
		} else if (CT_PositivePercentage.class.isInstance(member)) {
			CT_PositivePercentage percentage = (CT_PositivePercentage) member;
			if (percentage.getTagName().equals("alphaMod")) {
				alphaMod = percentage;
			} else if (percentage.getTagName().equals("hueMod")) {
				hueMod = percentage;
			}
		} else if (CT_PositiveFixedAngle.class.isInstance(member)) {
			hue2 = (CT_PositiveFixedAngle) member;
		} else if (CT_Angle.class.isInstance(member)) {
			hueOff = (CT_Angle) member;
		} else if (CT_Percentage.class.isInstance(member)) {
			CT_Percentage percentage = (CT_Percentage) member;
			if (percentage.getTagName().equals("sat")) {
				sat2 = percentage;
			} else if (percentage.getTagName().equals("satOff")) {
				satOff = percentage;
			} else if (percentage.getTagName().equals("satMod")) {
				satMod = percentage;
			} else if (percentage.getTagName().equals("lum")) {
				lum2 = percentage;
			} else if (percentage.getTagName().equals("lumOff")) {
				lumOff = percentage;
			} else if (percentage.getTagName().equals("lumMod")) {
				lumMod = percentage;
			} else if (percentage.getTagName().equals("red")) {
				red = percentage;
			} else if (percentage.getTagName().equals("redOff")) {
				redOff = percentage;
			} else if (percentage.getTagName().equals("redMod")) {
				redMod = percentage;
			} else if (percentage.getTagName().equals("green")) {
				green = percentage;
			} else if (percentage.getTagName().equals("greenOff")) {
				greenOff = percentage;
			} else if (percentage.getTagName().equals("greenMod")) {
				greenMod = percentage;
			} else if (percentage.getTagName().equals("blue")) {
				blue = percentage;
			} else if (percentage.getTagName().equals("blueOff")) {
				blueOff = percentage;
			} else if (percentage.getTagName().equals("blueMod")) {
				blueMod = percentage;
			}
		} else if (CT_GammaTransform.class.isInstance(member)) {
			gamma = (CT_GammaTransform) member;
		} else if (CT_InverseGammaTransform.class.isInstance(member)) {
			invGamma = (CT_InverseGammaTransform) member;
		}
	}

	/**
	 * Accepts any instance of the listed classes without looking at tag names; appendMember does
	 * not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_PositiveFixedPercentage.class.isInstance(member)
				|| CT_PositiveFixedPercentage.class.isInstance(member)
				|| CT_ComplementTransform.class.isInstance(member)
				|| CT_InverseTransform.class.isInstance(member)
				|| CT_GrayscaleTransform.class.isInstance(member)
				|| CT_PositiveFixedPercentage.class.isInstance(member)
				|| CT_FixedPercentage.class.isInstance(member)
				|| CT_PositivePercentage.class.isInstance(member)
				|| CT_PositiveFixedAngle.class.isInstance(member)
				|| CT_Angle.class.isInstance(member)
				|| CT_PositivePercentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_Percentage.class.isInstance(member)
				|| CT_GammaTransform.class.isInstance(member)
				|| CT_InverseGammaTransform.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_HslColor info = (CT_HslColor) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// The XmlPull serializer only takes attributes directly after startTag, so the three
			// attributes come before the child loop; a null attribute throws here and the catch
			// prints it.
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
			System.err.println("CT_HslColor");
			System.err.println(e);
		}
	}

}
