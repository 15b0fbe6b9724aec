/*
 * Models a VML group element: a container of shape, formatting and nested group children plus a
 * large set of optional attributes, all written back out as XML. appendMember keeps every child,
 * in order, in members and also points one typed field at it, chosen by its class. serialize opens
 * the element in the VML namespace and writes each non-null attribute. It then serializes the
 * children from members in append order and closes the element. The typed fields are only lookup
 * shortcuts; output depends on members and the attribute fields alone.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Diagram;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Group extends OfficeElement
{
	/**
	 * Full ordered list of children; it is the only source of the child elements serialize writes,
	 * and getMembers hands out an iterator over it directly.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }
    
    /**
     * Accepts any element without consulting isValidateMember; a child whose class matches none of
     * the branches below is still kept in members and serialized, it just gets no typed field.
     */
    public void appendMember(OfficeElement member)
    {
        members.add(member);
		// The else-if chain stops at the first class that matches, so each child sets at most one
		// field. Each field holds only the latest match: appending two CT_Fill children keeps both
		// in members but leaves ct_fill pointing at the second.
		if (CT_Path.class.isInstance(member))
			ct_path = (CT_Path) member;
		else if (CT_Formulas.class.isInstance(member))
			ct_formulas = (CT_Formulas) member;
		else if (CT_Handles.class.isInstance(member))
			ct_handles = (CT_Handles) member;
		else if (CT_Fill.class.isInstance(member))
			ct_fill = (CT_Fill) member;
		else if (CT_Stroke.class.isInstance(member))
			ct_stroke = (CT_Stroke) member;
		else if (CT_Shadow.class.isInstance(member))
			ct_shadow = (CT_Shadow) member;
		else if (CT_Textbox.class.isInstance(member))
			ct_textbox = (CT_Textbox) member;
		else if (CT_TextPath.class.isInstance(member))
			ct_textPath = (CT_TextPath) member;
		else if (CT_ImageData.class.isInstance(member))
			ct_imageData = (CT_ImageData) member;
		else if (CT_Skew.class.isInstance(member))
			ct_skew = (CT_Skew) member;
		else if (CT_Extrusion.class.isInstance(member))
			ct_extrusion = (CT_Extrusion) member;
		else if (CT_Callout.class.isInstance(member))
			ct_callout = (CT_Callout) member;
		else if (CT_Lock.class.isInstance(member))
			ct_lock = (CT_Lock) member;
		else if (CT_ClipPath.class.isInstance(member))
			ct_clipPath = (CT_ClipPath) member;
		else if (CT_SignatureLine.class.isInstance(member))
			ct_signatureLine = (CT_SignatureLine) member;
		else if (CT_Wrap.class.isInstance(member))
			ct_wrap = (CT_Wrap) member;
		else if (CT_AnchorLock.class.isInstance(member))
			ct_anchorLock = (CT_AnchorLock) member;
		else if (CT_Border.class.isInstance(member))
		{
			// Borders share one class, so the slot is picked by tag name. A border tagged
			// "bordertop" goes to ct_bordertop, while any tag outside the four names is stored
			// only in members.
			CT_Border ctBorder = (CT_Border) member;
			// compareTo(...) == 0 is an exact, case-sensitive match, so a tag spelled "BorderLeft"
			// would select no slot.
			if (ctBorder.getTagName().compareTo("borderleft") == 0)
			{
				ct_borderleft = ctBorder;
			}
			else if (ctBorder.getTagName().compareTo("bordertop") == 0)
			{
				ct_bordertop = ctBorder;
			}
			else if (ctBorder.getTagName().compareTo("borderright") == 0)
			{
				ct_borderright = ctBorder;
			}
			else if (ctBorder.getTagName().compareTo("borderbottom") == 0)
			{
				ct_borderbottom = ctBorder;
			}
		}
		else if (CT_ClientData.class.isInstance(member))
			ct_clientData = (CT_ClientData) member;
		else if (CT_Rel.class.isInstance(member))
			ct_rel = (CT_Rel) member;
		else if (CT_Group.class.isInstance(member))
			ct_group = (CT_Group) member;
		else if (CT_Shape.class.isInstance(member))
			ct_shape = (CT_Shape) member;
		else if (CT_Shapetype.class.isInstance(member))
			ct_shapetype = (CT_Shapetype) member;
		else if (CT_Arc.class.isInstance(member))
			ct_arc = (CT_Arc) member;
		else if (CT_Curve.class.isInstance(member))
			ct_curve = (CT_Curve) member;
		else if (CT_Image.class.isInstance(member))
			ct_image = (CT_Image) member;
		else if (CT_Line.class.isInstance(member))
			ct_line = (CT_Line) member;
		else if (CT_Oval.class.isInstance(member))
			ct_oval = (CT_Oval) member;
		else if (CT_PolyLine.class.isInstance(member))
			ct_polyline = (CT_PolyLine) member;
		else if (CT_Rect.class.isInstance(member))
			ct_rect = (CT_Rect) member;
		else if (CT_RoundRect.class.isInstance(member))
			ct_roundrect = (CT_RoundRect) member;
		else if (CT_Diagram.class.isInstance(member))
			ct_diagram = (CT_Diagram) member;
    }

    private static final long serialVersionUID = -1L;
 
    /**
     * Reports whether a child has one of the classes appendMember knows; isInstance gives false
     * for null, so a null member yields false rather than an exception.
     */
    public boolean isValidateMember(OfficeElement member)
    {
        return CT_Path.class.isInstance(member)
			|| CT_Formulas.class.isInstance(member)
			|| CT_Handles.class.isInstance(member)
			|| CT_Fill.class.isInstance(member)
			|| CT_Stroke.class.isInstance(member)
			|| CT_Shadow.class.isInstance(member)
			|| CT_Textbox.class.isInstance(member)
			|| CT_TextPath.class.isInstance(member)
			|| CT_ImageData.class.isInstance(member)
			|| CT_Skew.class.isInstance(member)
			|| CT_Extrusion.class.isInstance(member)
			|| CT_Callout.class.isInstance(member)
			|| CT_Lock.class.isInstance(member)
			|| CT_ClipPath.class.isInstance(member)
			|| CT_SignatureLine.class.isInstance(member)
			|| CT_Wrap.class.isInstance(member)
			|| CT_AnchorLock.class.isInstance(member)
			|| CT_Border.class.isInstance(member)
			|| CT_Border.class.isInstance(member)
			|| CT_Border.class.isInstance(member)
			|| CT_Border.class.isInstance(member)
			|| CT_ClientData.class.isInstance(member)
			|| CT_Rel.class.isInstance(member)
			|| CT_Group.class.isInstance(member)
			|| CT_Shape.class.isInstance(member)
			|| CT_Shapetype.class.isInstance(member)
			|| CT_Arc.class.isInstance(member)
			|| CT_Curve.class.isInstance(member)
			|| CT_Image.class.isInstance(member)
			|| CT_Line.class.isInstance(member)
			|| CT_Oval.class.isInstance(member)
			|| CT_PolyLine.class.isInstance(member)
			|| CT_Rect.class.isInstance(member)
			|| CT_RoundRect.class.isInstance(member)
			|| CT_Diagram.class.isInstance(member)
			;
    }    public CT_Path ct_path;
	/**
	 * Shortcut references set by appendMember, one per kind of child. They stay null until a
	 * matching child is appended, and assigning them directly has no effect on what serialize
	 * writes.
	 */
	public CT_Formulas ct_formulas;
	public CT_Handles ct_handles;
	public CT_Fill ct_fill;
	public CT_Stroke ct_stroke;
	public CT_Shadow ct_shadow;
	public CT_Textbox ct_textbox;
	public CT_TextPath ct_textPath;
	public CT_ImageData ct_imageData;
	public CT_Skew ct_skew;
	public CT_Extrusion ct_extrusion;
	public CT_Callout ct_callout;
	public CT_Lock ct_lock;
	public CT_ClipPath ct_clipPath;
	public CT_SignatureLine ct_signatureLine;
	public CT_Wrap ct_wrap;
	public CT_AnchorLock ct_anchorLock;
	public CT_Border ct_borderleft;
	public CT_Border ct_bordertop;
	public CT_Border ct_borderright;
	public CT_Border ct_borderbottom;
	public CT_ClientData ct_clientData;
	public CT_Rel ct_rel;
	public CT_Group ct_group;
	public CT_Shape ct_shape;
	public CT_Shapetype ct_shapetype;
	public CT_Arc ct_arc;
	public CT_Curve ct_curve;
	public CT_Image ct_image;
	public CT_Line ct_line;
	public CT_Oval ct_oval;
	public CT_PolyLine ct_polyline;
	public CT_Rect ct_rect;
	public CT_RoundRect ct_roundrect;
	public CT_Diagram ct_diagram;


	/**
	 * Numeric attributes are written with BigInteger.toString, in plain decimal; a value of 12
	 * comes out as "12".
	 */
	@Nullable
	public BigInteger dgmnodekind;

	@Nullable
	public BigInteger dgmlayout;

	@Nullable
	public BigInteger dgmlayoutmru;

	@Nullable
	public String bordertopcolor;

	@Nullable
	public String userdrawn;

	@Nullable
	public String hrstd;

	@Nullable
	public String button;

	@Nullable
	public String borderrightcolor;

	@Nullable
	public String hr;

	@Nullable
	public String spid;

	@Nullable
	public String tableproperties;

	@Nullable
	public BigInteger regroupid;

	@Nullable
	public String target;

	@Nullable
	public Float hrpct;

	@Nullable
	public String tablelimits;

	@Nullable
	public String coordorigin;

	@Nullable
	public String coordsize;

	@Nullable
	public String id;

	@Nullable
	public String editas;

	@Nullable
	public String fillcolor;

	@Nullable
	public String print;

	@Nullable
	public String href;

	@Nullable
	public String hrnoshade;

	@Nullable
	public String filled;

	/**
	 * Starts non-null, taking whatever ITypeFormatter.StringFormatter.valueOf returns for
	 * "custom". As long as that value is non-null, serialize emits an insetmode attribute even
	 * when the caller never sets it; set the field to null to leave it out.
	 */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");
	@Nullable
	public String allowoverlap;

	@Nullable
	public String allowincell;

	@Nullable
	public String gfxdata;

	@Nullable
	public String oned;

	@Nullable
	public String borderleftcolor;

	/**
	 * Works like insetmode: it is initialised from "left", so hralign is written by default unless
	 * it is cleared to null.
	 */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");
	@Nullable
	public String borderbottomcolor;

	@Nullable
	public String alt;

	@Nullable
	public String wrapcoords;

	@Nullable
	public String title;

	@Nullable
	public String userhidden;

	@Nullable
	public String class2;

	@Nullable
	public String style;

	@Nullable
	public String bullet;

	@Nullable
	public String doubleclicknotify;


    /**
     * Expects element to be a CT_Group. Any other type fails the cast and lands in the catch
     * block, which prints the error and returns without writing anything.
     */
    @Override
    public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String nodeName)
    {
        try {
            CT_Group e = (CT_Group) element;
            
                                    // Every attribute call must follow startTag and come before
                                    // the first child is serialized, because an XmlPull serializer
                                    // only accepts attributes on the start tag that is still open.
                                    xmlSerializer.startTag("urn:schemas-microsoft-com:vml", nodeName);

		// Attributes go out in this fixed order, whatever order the fields were set in. A null
		// field is skipped, but an empty string is still written.
		if(e.id != null)
			xmlSerializer.attribute("", "id", e.id.toString());
		if(e.style != null)
			xmlSerializer.attribute("", "style", e.style.toString());
		if(e.href != null)
			xmlSerializer.attribute("", "href", e.href.toString());
		if(e.target != null)
			xmlSerializer.attribute("", "target", e.target.toString());
		if(e.class2 != null)
			xmlSerializer.attribute("", "class2", e.class2.toString());
		if(e.title != null)
			xmlSerializer.attribute("", "title", e.title.toString());
		if(e.alt != null)
			xmlSerializer.attribute("", "alt", e.alt.toString());
		if(e.coordsize != null)
			xmlSerializer.attribute("", "coordsize", e.coordsize.toString());
		if(e.coordorigin != null)
			xmlSerializer.attribute("", "coordorigin", e.coordorigin.toString());
		if(e.wrapcoords != null)
			xmlSerializer.attribute("", "wrapcoords", e.wrapcoords.toString());
		if(e.print != null)
			xmlSerializer.attribute("", "print", e.print.toString());
		// From here on most attributes are qualified with the
		// urn:schemas-microsoft-com:office:office namespace. Those given an empty namespace URI
		// (filled, fillcolor, editas and the ones above) are unqualified.
		if(e.spid != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "spid", e.spid.toString());
		if(e.oned != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "oned", e.oned.toString());
		if(e.regroupid != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "regroupid", e.regroupid.toString());
		if(e.doubleclicknotify != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", e.doubleclicknotify.toString());
		if(e.button != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "button", e.button.toString());
		if(e.userhidden != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userhidden", e.userhidden.toString());
		if(e.bullet != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bullet", e.bullet.toString());
		if(e.hr != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hr", e.hr.toString());
		if(e.hrstd != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrstd", e.hrstd.toString());
		if(e.hrnoshade != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", e.hrnoshade.toString());
		// Float.toString decides the text, so a percentage of 50 is written as "50.0".
		if(e.hrpct != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hrpct", e.hrpct.toString());
		if(e.hralign != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "hralign", e.hralign.toString());
		if(e.allowincell != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowincell", e.allowincell.toString());
		if(e.allowoverlap != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", e.allowoverlap.toString());
		if(e.userdrawn != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", e.userdrawn.toString());
		if(e.bordertopcolor != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", e.bordertopcolor.toString());
		if(e.borderleftcolor != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", e.borderleftcolor.toString());
		if(e.borderbottomcolor != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", e.borderbottomcolor.toString());
		if(e.borderrightcolor != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", e.borderrightcolor.toString());
		if(e.dgmlayout != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", e.dgmlayout.toString());
		if(e.dgmnodekind != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", e.dgmnodekind.toString());
		if(e.dgmlayoutmru != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", e.dgmlayoutmru.toString());
		if(e.insetmode != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode", e.insetmode.toString());
		if(e.filled != null)
			xmlSerializer.attribute("", "filled", e.filled.toString());
		if(e.fillcolor != null)
			xmlSerializer.attribute("", "fillcolor", e.fillcolor.toString());
		if(e.editas != null)
			xmlSerializer.attribute("", "editas", e.editas.toString());
		if(e.tableproperties != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "tableproperties", e.tableproperties.toString());
		if(e.tablelimits != null)
			xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "tablelimits", e.tablelimits.toString());

            // Children are written in the order they were appended, each under its own getTagName
            // value, so a nested CT_Group recurses through this same method.
            Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement m = it.next();
				m.serialize(m, xmlSerializer, m.getTagName());
			}
											
			xmlSerializer.endTag("urn:schemas-microsoft-com:vml", nodeName);
			return;
        } catch (Exception ex) {
            // Any exception, from the cast or from the serializer, is printed with the class name
            // and swallowed. Writing stops at the failing step and the caller receives no signal.
            System.err.println("CT_Group");
            System.err.println(ex);
        }
    }

}
