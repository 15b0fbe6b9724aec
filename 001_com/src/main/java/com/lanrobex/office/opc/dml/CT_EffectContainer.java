/*
 * Models a DrawingML effect container: an element with optional type and name attributes whose
 * children are effects, effect references or further containers. appendMember keeps each child in
 * members in arrival order and also stores it in the one typed field that matches its class.
 * serialize writes the attributes and then replays members, so the typed fields serve only for
 * lookup. Nested containers serialize recursively through this same method.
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
 *          Effect Container
 *          
 *盁his element specifies on of the elemens in this effect container. 
 *
 *type (Effect Container Type)
 *盩he type of the effect container.
 *name (Effect Container Name)
 *盩he name of the effect container.
 *
 *Child Elements:
 *cont; 
 *effect; 
 *EG_Effect
 *
 *
 *
 */
@NotThreadSafe
public class CT_EffectContainer extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Attributes
	/**
	 * type (Effect Container Type)
	 */
	@Nullable 
	public String type = ITypeFormatter.StringFormatter.valueOf("sib");
	/**
	 * name (Effect Container Name)
	 */
	@Nullable
	public String name;
	
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	//Contained elements
	public CT_EffectContainer cont;
	/**
	 * Each typed field holds only the latest member of its class, because appendMember overwrites
	 * it. Appending two blur effects leaves blur pointing at the second, while members still holds
	 * both and both are serialized. Setting a field directly does not add to members, so that
	 * value is not written out.
	 */
	public CT_EffectReference effect;
	public CT_AlphaBiLevelEffect alphaBiLevel;
	public CT_AlphaCeilingEffect alphaCeiling;
	public CT_AlphaFloorEffect alphaFloor;
	public CT_AlphaInverseEffect alphaInv;
	public CT_AlphaModulateEffect alphaMod;
	public CT_AlphaModulateFixedEffect alphaModFix;
	public CT_AlphaOutsetEffect alphaOutset;
	public CT_AlphaReplaceEffect alphaRepl;
	public CT_BiLevelEffect biLevel;
	public CT_BlendEffect blend;
	public CT_BlurEffect blur;
	public CT_ColorChangeEffect clrChange;
	public CT_ColorReplaceEffect clrRepl;
	public CT_DuotoneEffect duotone;
	public CT_FillEffect fill;
	public CT_FillOverlayEffect fillOverlay;
	public CT_GlowEffect glow;
	public CT_GrayscaleEffect grayscl;
	public CT_HSLEffect hsl;
	public CT_InnerShadowEffect innerShdw;
	public CT_LuminanceEffect lum;
	public CT_OuterShadowEffect outerShdw;
	public CT_PresetShadowEffect prstShdw;
	public CT_ReflectionEffect reflection;
	public CT_RelativeOffsetEffect relOff;
	public CT_SoftEdgesEffect softEdge;
	public CT_TintEffect tint;
	public CT_TransformEffect xfrm;
	

	/**
	 * Default constructor
	 */
	public CT_EffectContainer(){
	}
	
	/**
	 * Returns an iterator over members in append order, and serialize relies on that order for the
	 * child sequence in the output.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The member is added to members before any type check, so it is kept and serialized even when
	 * no branch matches. In the else-if chain the first matching class wins and the later checks
	 * are skipped. No check against isValidateMember happens here, so the caller decides what may
	 * be appended.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_EffectContainer.class.isInstance(member))
			cont = CT_EffectContainer.class.cast(member);
		else if(CT_EffectReference.class.isInstance(member))
			effect = CT_EffectReference.class.cast(member);
		else if(CT_AlphaBiLevelEffect.class.isInstance(member))
			alphaBiLevel = CT_AlphaBiLevelEffect.class.cast(member);
		else if(CT_AlphaCeilingEffect.class.isInstance(member))
			alphaCeiling = CT_AlphaCeilingEffect.class.cast(member);
		else if(CT_AlphaFloorEffect.class.isInstance(member))
			alphaFloor = CT_AlphaFloorEffect.class.cast(member);
		else if(CT_AlphaInverseEffect.class.isInstance(member))
			alphaInv = CT_AlphaInverseEffect.class.cast(member);
		else if(CT_AlphaModulateEffect.class.isInstance(member))
			alphaMod = CT_AlphaModulateEffect.class.cast(member);
		else if(CT_AlphaModulateFixedEffect.class.isInstance(member))
			alphaModFix = CT_AlphaModulateFixedEffect.class.cast(member);
		else if(CT_AlphaOutsetEffect.class.isInstance(member))
			alphaOutset = CT_AlphaOutsetEffect.class.cast(member);
		else if(CT_AlphaReplaceEffect.class.isInstance(member))
			alphaRepl = CT_AlphaReplaceEffect.class.cast(member);
		else if(CT_BiLevelEffect.class.isInstance(member))
			biLevel = CT_BiLevelEffect.class.cast(member);
		else if(CT_BlendEffect.class.isInstance(member))
			blend = CT_BlendEffect.class.cast(member);
		else if(CT_BlurEffect.class.isInstance(member))
			blur = CT_BlurEffect.class.cast(member);
		else if(CT_ColorChangeEffect.class.isInstance(member))
			clrChange = CT_ColorChangeEffect.class.cast(member);
		else if(CT_ColorReplaceEffect.class.isInstance(member))
			clrRepl = CT_ColorReplaceEffect.class.cast(member);
		else if(CT_DuotoneEffect.class.isInstance(member))
			duotone = CT_DuotoneEffect.class.cast(member);
		else if(CT_FillEffect.class.isInstance(member))
			fill = CT_FillEffect.class.cast(member);
		else if(CT_FillOverlayEffect.class.isInstance(member))
			fillOverlay = CT_FillOverlayEffect.class.cast(member);
		else if(CT_GlowEffect.class.isInstance(member))
			glow = CT_GlowEffect.class.cast(member);
		else if(CT_GrayscaleEffect.class.isInstance(member))
			grayscl = CT_GrayscaleEffect.class.cast(member);
		else if(CT_HSLEffect.class.isInstance(member))
			hsl = CT_HSLEffect.class.cast(member);
		else if(CT_InnerShadowEffect.class.isInstance(member))
			innerShdw = CT_InnerShadowEffect.class.cast(member);
		else if(CT_LuminanceEffect.class.isInstance(member))
			lum = CT_LuminanceEffect.class.cast(member);
		else if(CT_OuterShadowEffect.class.isInstance(member))
			outerShdw = CT_OuterShadowEffect.class.cast(member);
		else if(CT_PresetShadowEffect.class.isInstance(member))
			prstShdw = CT_PresetShadowEffect.class.cast(member);
		else if(CT_ReflectionEffect.class.isInstance(member))
			reflection = CT_ReflectionEffect.class.cast(member);
		else if(CT_RelativeOffsetEffect.class.isInstance(member))
			relOff = CT_RelativeOffsetEffect.class.cast(member);
		else if(CT_SoftEdgesEffect.class.isInstance(member))
			softEdge = CT_SoftEdgesEffect.class.cast(member);
		else if(CT_TintEffect.class.isInstance(member))
			tint = CT_TintEffect.class.cast(member);
		else if(CT_TransformEffect.class.isInstance(member))
			xfrm = CT_TransformEffect.class.cast(member);
	}

	/**
	 * Accepts the same thirty classes that appendMember sorts into typed fields, one per field.
	 * When an effect type is added, keep this list, the chain above and the fields in step.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_EffectContainer.class.isInstance(member) ||
				CT_EffectReference.class.isInstance(member) ||
				CT_AlphaBiLevelEffect.class.isInstance(member) ||
				CT_AlphaCeilingEffect.class.isInstance(member) ||
				CT_AlphaFloorEffect.class.isInstance(member) ||
				CT_AlphaInverseEffect.class.isInstance(member) ||
				CT_AlphaModulateEffect.class.isInstance(member) ||
				CT_AlphaModulateFixedEffect.class.isInstance(member) ||
				CT_AlphaOutsetEffect.class.isInstance(member) ||
				CT_AlphaReplaceEffect.class.isInstance(member) ||
				CT_BiLevelEffect.class.isInstance(member) ||
				CT_BlendEffect.class.isInstance(member) ||
				CT_BlurEffect.class.isInstance(member) ||
				CT_ColorChangeEffect.class.isInstance(member) ||
				CT_ColorReplaceEffect.class.isInstance(member) ||
				CT_DuotoneEffect.class.isInstance(member) ||
				CT_FillEffect.class.isInstance(member) ||
				CT_FillOverlayEffect.class.isInstance(member) ||
				CT_GlowEffect.class.isInstance(member) ||
				CT_GrayscaleEffect.class.isInstance(member) ||
				CT_HSLEffect.class.isInstance(member) ||
				CT_InnerShadowEffect.class.isInstance(member) ||
				CT_LuminanceEffect.class.isInstance(member) ||
				CT_OuterShadowEffect.class.isInstance(member) ||
				CT_PresetShadowEffect.class.isInstance(member) ||
				CT_ReflectionEffect.class.isInstance(member) ||
				CT_RelativeOffsetEffect.class.isInstance(member) ||
				CT_SoftEdgesEffect.class.isInstance(member) ||
				CT_TintEffect.class.isInstance(member) ||
				CT_TransformEffect.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			// The fields are read from element, not this. A non-container argument throws
			// ClassCastException here, which the catch below prints and rethrows wrapped.
			CT_EffectContainer elem = CT_EffectContainer.class.cast(element);
			// Attributes have to follow startTag before any child tag is started, as XmlSerializer
			// requires. type starts from the formatter's conversion of "sib", so when that result
			// is non-null the attribute is written even if the caller never sets it.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			// both attributes are optional
			if (elem.type != null)
				serializer.attribute("", "type", elem.type.toString());
			if (elem.name != null)
				serializer.attribute("", "name", elem.name.toString());
			// Children are written in append order under each child's own getTagName, not under
			// the field name. A nested container recurses into this same method.
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			// Errors are printed and rethrown unchecked, so a failure in a nested child is
			// reported to the caller instead of leaving the output silently incomplete.
			System.err.println("CT_EffectContainer");
			System.err.println(e);
			// Each enclosing container catches a nested container's failure again. A failure two
			// levels deep therefore prints "CT_EffectContainer" twice and reaches the caller
			// wrapped in two RuntimeExceptions.
			throw new RuntimeException(e);
		}
		
	}
}
