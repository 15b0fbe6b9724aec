/*
 * Models an outer-shadow element with nine attributes that have defaults and with colour children,
 * written as XML through an XmlPull serializer. appendMember keeps every child in an ordered list
 * and also points the matching typed colour field at each colour it sees. serialize writes all
 * nine attributes in a fixed order, then each child in insertion order under the child's own tag
 * name. The typed fields are views for callers and play no part in the output.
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

@NotThreadSafe
public class CT_OuterShadowEffect extends OfficeElement {
	private static final long serialVersionUID = -1L;
	{
		// Each default is the literal text run through the formatter for the field's type. This
		// leaves the attributes set from construction, so serialize can call toString on each of
		// them.
		blurRad = ITypeFormatter.LongFormatter.valueOf(
			"0");
		dist = ITypeFormatter.LongFormatter.valueOf(
			"0");
		dir = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		sx = ITypeFormatter.StringFormatter.valueOf(
			"100%");
		sy = ITypeFormatter.StringFormatter.valueOf(
			"100%");
		kx = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		ky = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		algn = ITypeFormatter.StringFormatter.valueOf(
			"b");
		rotWithShape = ITypeFormatter.BooleanFormatter.valueOf(
			"true");
	}
	@Nullable
	public Long blurRad;
	@Nullable
	public Long dist;
	@Nullable
	public Integer dir;
	@Nullable
	public String sx;
	@Nullable
	public String sy;
	@Nullable
	public Integer kx;
	@Nullable
	public Integer ky;
	@Nullable
	public String algn;
	@Nullable
	public Boolean rotWithShape;
	/**
	 * Only appendMember sets these fields, and each stays null until a child of that colour type
	 * arrives. A later child of the same type replaces the earlier reference, while both children
	 * stay in members.
	 */
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	@Nonnull
	private List<OfficeElement> members;

	public CT_OuterShadowEffect() {
		members = new LinkedList<OfficeElement>();
		blurRad = ITypeFormatter.LongFormatter.valueOf(
			"0");
		dist = ITypeFormatter.LongFormatter.valueOf(
			"0");
		dir = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		sx = ITypeFormatter.StringFormatter.valueOf(
			"100%");
		sy = ITypeFormatter.StringFormatter.valueOf(
			"100%");
		kx = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		ky = ITypeFormatter.IntegerFormatter.valueOf(
			"0");
		algn = ITypeFormatter.StringFormatter.valueOf(
			"b");
		rotWithShape = ITypeFormatter.BooleanFormatter.valueOf(
			"true");
	}

	public Iterator<OfficeElement> getMembers(){
		return  members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
		// The else-if chain stops at the first matching type, so one member sets at most one typed
		// field. A member of any other type is still stored in members and serialized, just not
		// mirrored in a field.
		if (CT_ScRgbColor.class.isInstance(member))
			this.scrgbClr = ((CT_ScRgbColor)member);
		else if (CT_SRgbColor.class.isInstance(member))
			this.srgbClr = ((CT_SRgbColor)member);
		else if (CT_HslColor.class.isInstance(member))
			this.hslClr = ((CT_HslColor)member);
		else if (CT_SystemColor.class.isInstance(member))
			this.sysClr = ((CT_SystemColor)member);
		else if (CT_SchemeColor.class.isInstance(member))
			this.schemeClr = ((CT_SchemeColor)member);
		else if (CT_PresetColor.class.isInstance(member))
			this.prstClr = ((CT_PresetColor)member);
	}
	public boolean isValidateMember(OfficeElement member){
		// Tests the member against each accepted colour type.
		return (CT_ScRgbColor.class.isInstance(member)||CT_SRgbColor.class
				.isInstance(member)||CT_HslColor.class.isInstance(member)||CT_SystemColor.class
				.isInstance(member)||CT_SchemeColor.class.isInstance(member)||CT_PresetColor.class
				.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tag){
		try{
			CT_OuterShadowEffect p = (CT_OuterShadowEffect)e;
			final String nsUri = "http://schemas.openxmlformats.org/drawingml/2006/main";
			s.startTag(nsUri, tag);
            // If a caller sets any of these public fields to null, its toString throws here, after
            // the start tag has been written. The catch then reports the error and the children
            // are not written.
            s.attribute("", "blurRad", p.blurRad.toString());
            s.attribute("", "dist", p.dist.toString());
            s.attribute("", "dir", p.dir.toString());
            s.attribute("", "sx", p.sx.toString());
            s.attribute("", "sy", p.sy.toString());
            s.attribute("", "kx", p.kx.toString());
            s.attribute("", "ky", p.ky.toString());
            s.attribute("", "algn", p.algn.toString());
            s.attribute("", "rotWithShape", p.rotWithShape.toString());
            Iterator<OfficeElement> itrMem = p.getMembers();
            while(itrMem.hasNext()){
            	OfficeElement mem = itrMem.next();
            	mem.serialize(mem, s, mem.getTagName());
            }
			s.endTag(nsUri, tag);
		}catch(Exception exce){
			// The class name and the exception go to standard error and nothing is rethrown, so
			// callers get no failure signal.
			System.err.println("CT_OuterShadowEffect");
			System.err.println(exce);
		}
	    return;
	}

}
