/*
 * Models a DrawingML picture reference made of relationship attributes, a compression state and an
 * ordered list of image effects. appendMember stores every child in the list and also records it
 * in the field for its type. Callers can therefore reach a particular effect directly, while
 * serialize still writes children in append order. serialize writes cstate and the embed
 * relationship id, declaring the relationships namespace inline, then each child.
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
public class CT_Blip extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	/**
	 * embed and link start as empty strings and cstate as none, so serialize meets no null on
	 * these unless a caller assigns one.
	 */
	public CT_Blip()
	{
		this.embed = ITypeFormatter.StringFormatter.valueOf("");
		this.link = ITypeFormatter.StringFormatter.valueOf("");
		this.cstate = ITypeFormatter.StringFormatter.valueOf("none");
	}

	@Nullable
	public String embed;
	@Nullable
	public String link;
	@Nullable
	public String cstate;

	/**
	 * Each typed field holds the last appended child of that type. Appending a second child of the
	 * same type replaces the reference, while both stay in members and are both serialized.
	 */
	public CT_AlphaBiLevelEffect alphaBiLevel;
	public CT_AlphaCeilingEffect alphaCeiling;
	public CT_AlphaFloorEffect alphaFloor;
	public CT_AlphaInverseEffect alphaInv;
	public CT_AlphaModulateEffect alphaMod;
	public CT_AlphaModulateFixedEffect alphaModFix;
	public CT_AlphaReplaceEffect alphaRepl;
	public CT_BiLevelEffect biLevel;
	public CT_BlurEffect blur;
	public CT_ColorChangeEffect clrChange;
	public CT_ColorReplaceEffect clrRepl;
	public CT_DuotoneEffect duotone;
	public CT_OfficeArtExtensionList extLst;
	public CT_FillOverlayEffect fillOverlay;
	public CT_GrayscaleEffect grayscl;
	public CT_HSLEffect hsl;
	public CT_LuminanceEffect lum;
	public CT_TintEffect tint;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		// The list add comes first and is unconditional, so an element of an unlisted type is
		// still written by serialize but gets no typed field. The checks run in order and stop at
		// the first match, so at most one field is set per call; for example, a CT_BlurEffect
		// lands only in blur.
		members.add(e);
		if (CT_AlphaBiLevelEffect.class.isInstance(e))
		{
			this.alphaBiLevel = (CT_AlphaBiLevelEffect) e;
		} else if (CT_AlphaCeilingEffect.class.isInstance(e))
		{
			this.alphaCeiling = (CT_AlphaCeilingEffect) e;
		} else if (CT_AlphaFloorEffect.class.isInstance(e))
		{
			this.alphaFloor = (CT_AlphaFloorEffect) e;
		} else if (CT_AlphaInverseEffect.class.isInstance(e))
		{
			this.alphaInv = (CT_AlphaInverseEffect) e;
		} else if (CT_AlphaModulateEffect.class.isInstance(e))
		{
			this.alphaMod = (CT_AlphaModulateEffect) e;
		} else if (CT_AlphaModulateFixedEffect.class.isInstance(e))
		{
			this.alphaModFix = (CT_AlphaModulateFixedEffect) e;
		} else if (CT_AlphaReplaceEffect.class.isInstance(e))
		{
			this.alphaRepl = (CT_AlphaReplaceEffect) e;
		} else if (CT_BiLevelEffect.class.isInstance(e))
		{
			this.biLevel = (CT_BiLevelEffect) e;
		} else if (CT_BlurEffect.class.isInstance(e))
		{
			this.blur = (CT_BlurEffect) e;
		} else if (CT_ColorChangeEffect.class.isInstance(e))
		{
			this.clrChange = (CT_ColorChangeEffect) e;
		} else if (CT_ColorReplaceEffect.class.isInstance(e))
		{
			this.clrRepl = (CT_ColorReplaceEffect) e;
		} else if (CT_DuotoneEffect.class.isInstance(e))
		{
			this.duotone = (CT_DuotoneEffect) e;
		} else if (CT_FillOverlayEffect.class.isInstance(e))
		{
			this.fillOverlay = (CT_FillOverlayEffect) e;
		} else if (CT_GrayscaleEffect.class.isInstance(e))
		{
			this.grayscl = (CT_GrayscaleEffect) e;
		} else if (CT_HSLEffect.class.isInstance(e))
		{
			this.hsl = (CT_HSLEffect) e;
		} else if (CT_LuminanceEffect.class.isInstance(e))
		{
			this.lum = (CT_LuminanceEffect) e;
		} else if (CT_TintEffect.class.isInstance(e))
		{
			this.tint = (CT_TintEffect) e;
		} else if (CT_OfficeArtExtensionList.class.isInstance(e))
		{	
			this.extLst = (CT_OfficeArtExtensionList) e;
		}
	}

	/**
	 * Accepts the same eighteen types that appendMember maps to fields; null or any other type
	 * gives false.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_AlphaBiLevelEffect.class.isInstance(e)
			|| CT_AlphaCeilingEffect.class.isInstance(e)
			|| CT_AlphaFloorEffect.class.isInstance(e)
			|| CT_AlphaInverseEffect.class.isInstance(e)
			|| CT_AlphaModulateEffect.class.isInstance(e)
			|| CT_AlphaModulateFixedEffect.class.isInstance(e)
			|| CT_AlphaReplaceEffect.class.isInstance(e)
			|| CT_BiLevelEffect.class.isInstance(e)
			|| CT_BlurEffect.class.isInstance(e)
			|| CT_ColorChangeEffect.class.isInstance(e)
			|| CT_ColorReplaceEffect.class.isInstance(e)
			|| CT_DuotoneEffect.class.isInstance(e)
			|| CT_FillOverlayEffect.class.isInstance(e)
			|| CT_GrayscaleEffect.class.isInstance(e)
			|| CT_HSLEffect.class.isInstance(e)
			|| CT_LuminanceEffect.class.isInstance(e)
			|| CT_TintEffect.class.isInstance(e) || CT_OfficeArtExtensionList.class
				.isInstance(e));
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_Blip ct = (CT_Blip) od;
			// The element is started with no namespace URI, so its name is written exactly as
			// tagName, and the endTag below must also pass an empty namespace to match.
			s.startTag("", tagName);
			s.attribute("", "cstate", ct.cstate.toString());
			// The attribute is written under the literal name r:embed, and the r prefix is
			// declared by the xmlns:r attribute written next rather than through the serializer's
			// prefix mapping. The link field is not emitted here.
			s.attribute("", "r:embed", ct.embed.toString());
			s.attribute(
				"",
				"xmlns:r",
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			for (Iterator<OfficeElement> iterator = ct.getMembers(); iterator
				.hasNext();)
			{
				OfficeElement objectEle = iterator.next();
				objectEle.serialize(objectEle, s, objectEle.getTagName());
			}
			s.endTag("", tagName);
		} catch (Exception e)
		{
			System.err.println("CT_Blip");
			System.err.println(e);
		}

	}
}
