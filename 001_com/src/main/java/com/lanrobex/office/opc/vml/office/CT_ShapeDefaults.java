/*
 * Models an office-namespace element carrying shape default settings: eight optional attributes
 * and up to ten kinds of child element, drawn from this package and the VML package. appendMember
 * keeps every child in an ordered list and also files it into the typed field matching its class.
 * serialize writes the start tag, then the attributes, then the children from the list in
 * insertion order. The typed fields therefore serve lookup only and play no part in output.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_Textbox;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ShapeDefaults extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	private @Nonnull
	List<OfficeElement > members = new LinkedList<OfficeElement> (); 

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The else-if chain stops at the first class that matches, so an element is filed in at most
	 * one field. A repeated type replaces the field's earlier value, while the list keeps both. An
	 * element of none of the ten types still joins the list and is serialized; it just gets no
	 * field.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if( CT_FillExt.class.isInstance(member) ) {
			ct_fillExt = (CT_FillExt)member;
		}
		else if( CT_Stroke.class.isInstance(member) ) {
			ct_stroke = (CT_Stroke)member;
		}
		else if( CT_Textbox.class.isInstance(member) ) {
			ct_textbox = (CT_Textbox)member;
		}
		else if( CT_Shadow.class.isInstance(member) ) {
			ct_shadow = (CT_Shadow)member;
		}
		else if( CT_Skew.class.isInstance(member) ) {
			ct_skew = (CT_Skew)member;
		}
		else if( CT_Extrusion.class.isInstance(member) ) {
			ct_extrusion = (CT_Extrusion)member;
		}
		else if( CT_Callout.class.isInstance(member) ) {
			ct_callout = (CT_Callout)member;
		}
		else if( CT_Lock.class.isInstance(member) ) {
			ct_lock = (CT_Lock)member;
		}
		else if( CT_ColorMru.class.isInstance(member) ) {
			ct_colorMru = (CT_ColorMru)member;
		}
		else if( CT_ColorMenu.class.isInstance(member) ) {
			ct_colorMenu = (CT_ColorMenu)member;
		}
	}

	/**
	 * Lists the same ten types that the chain in appendMember files into; appendMember itself does
	 * not call this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false
			|| (CT_FillExt.class.isInstance(member)) 
			|| (CT_Stroke.class.isInstance(member)) 
			|| (CT_Textbox.class.isInstance(member)) 
			|| (CT_Shadow.class.isInstance(member)) 
			|| (CT_Skew.class.isInstance(member)) 
			|| (CT_Extrusion.class.isInstance(member)) 
			|| (CT_Callout.class.isInstance(member)) 
			|| (CT_Lock.class.isInstance(member)) 
			|| (CT_ColorMru.class.isInstance(member)) 
			|| (CT_ColorMenu.class.isInstance(member)); 
	}

	public CT_FillExt ct_fillExt;
	public CT_Stroke ct_stroke;
	public CT_Textbox ct_textbox;
	public CT_Shadow ct_shadow;
	public CT_Skew ct_skew;
	public CT_Extrusion ct_extrusion;
	public CT_Callout ct_callout;
	public CT_Lock ct_lock;
	public CT_ColorMru ct_colorMru;
	public CT_ColorMenu ct_colorMenu;
	/**
	 * ext goes in the VML namespace and allowincell in the office namespace; the other attributes
	 * are unqualified.
	 */
	public @Nullable String ext;
	public @Nullable BigInteger spidmax;
	public @Nullable String style;
	public @Nullable String fill;
	public @Nullable String fillcolor;
	public @Nullable String stroke;
	public @Nullable String strokecolor;
	public @Nullable String allowincell;

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String name) {
		// Attributes left null are not written. Any other failure stops output and is only
		// printed to stderr.
		try {
			CT_ShapeDefaults elem = (CT_ShapeDefaults)element;
			serializer.startTag("urn:schemas-microsoft-com:office:office", name);
			if (elem.ext != null) serializer.attribute("urn:schemas-microsoft-com:vml", "ext", elem.ext.toString());
			// BigInteger.toString gives plain decimal, so a spidmax of 2049 is written as
			// spidmax="2049".
			if (elem.spidmax != null) serializer.attribute("", "spidmax", elem.spidmax.toString());
			if (elem.style != null) serializer.attribute("", "style", elem.style.toString());
			if (elem.fill != null) serializer.attribute("", "fill", elem.fill.toString());
			if (elem.fillcolor != null) serializer.attribute("", "fillcolor", elem.fillcolor.toString());
			if (elem.stroke != null) serializer.attribute("", "stroke", elem.stroke.toString());
			if (elem.strokecolor != null) serializer.attribute("", "strokecolor", elem.strokecolor.toString());
			if (elem.allowincell != null) serializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", elem.allowincell.toString());
			// Children are read from the list, not the typed fields. Reassigning a field such as
			// ct_stroke directly therefore does not change what is written.
			Iterator<OfficeElement> it = elem.getMembers();
			for(;it.hasNext();) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:office:office", name);
		}
		catch (Exception e) {
			System.err.println("CT_ShapeDefaults");
			System.err.println(e);
		}
	}
}
