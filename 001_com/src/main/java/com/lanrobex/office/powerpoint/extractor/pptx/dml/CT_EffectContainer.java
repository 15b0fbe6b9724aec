/*
 * Builds a tree of effect records: setAttributes reads the optional type and name attributes, and
 * getHandlerWithSetMember creates one record per child element and appends it to the list matching
 * that child's name. Nested cont children produce further CT_EffectContainer instances, so the
 * tree can go as deep as the input nests. Each of the thirty child kinds has its own list, which
 * keeps the order among same-kind children but not across kinds.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectContainer extends ElementRecord {
	/**
	 * Defaults to "sib" and is overwritten only when a type attribute is present. The value is
	 * stored as given, with no check against a fixed set of values.
	 */
	public String type="sib";
	/**
	 * Null unless the element supplies a name attribute.
	 */
	public String name;

	
	/**
	 * Child containers of this same class; each may hold its own lists, including further cont
	 * entries.
	 */
	public List<CT_EffectContainer> cont= new ArrayList<CT_EffectContainer>();
	
	/**
	 * effect children are CT_EffectReference records, each carrying only a ref string.
	 */
	public List<CT_EffectReference> effect = new ArrayList<CT_EffectReference>();
	
	/**
	 * All thirty lists start empty and are only appended to here. An element with no children
	 * leaves every one empty rather than null, so they can be iterated without null checks.
	 */
	public List<CT_AlphaBiLevelEffect> alphaBiLevel=new ArrayList<CT_AlphaBiLevelEffect>();
	
	public List<CT_AlphaCeilingEffect> alphaCeiling=new ArrayList<CT_AlphaCeilingEffect>();
	
	public List<CT_AlphaFloorEffect> alphaFloor=new ArrayList<CT_AlphaFloorEffect>();
	
	public List<CT_AlphaInverseEffect> alphaInv=new ArrayList<CT_AlphaInverseEffect>();
	
	public List<CT_AlphaModulateEffect> alphaMod=new ArrayList<CT_AlphaModulateEffect>();
	
	public List<CT_AlphaModulateFixedEffect> alphaModFix=new ArrayList<CT_AlphaModulateFixedEffect>();
	
	public List<CT_AlphaOutsetEffect> alphaOutset=new ArrayList<CT_AlphaOutsetEffect>();
	
	public List<CT_AlphaReplaceEffect> alphaRepl=new ArrayList<CT_AlphaReplaceEffect>();
	
	public List<CT_BiLevelEffect> biLevel=new ArrayList<CT_BiLevelEffect>();
	
	public List<CT_BlendEffect> blend=new ArrayList<CT_BlendEffect>();
	
	public List<CT_BlurEffect> blur=new ArrayList<CT_BlurEffect>();
	
	public List<CT_ColorChangeEffect> clrChange=new ArrayList<CT_ColorChangeEffect>();
	
	public List<CT_ColorReplaceEffect> clrRepl=new ArrayList<CT_ColorReplaceEffect>();
	
	public List<CT_DuotoneEffect> duotone=new ArrayList<CT_DuotoneEffect>();
	
	public List<CT_FillEffect> fill=new ArrayList<CT_FillEffect>();
	
	public List<CT_FillOverlayEffect> fillOverlay=new ArrayList<CT_FillOverlayEffect>();
	
	public List<CT_GlowEffect> glow=new ArrayList<CT_GlowEffect>();
	
	public List<CT_GrayscaleEffect> grayscl=new ArrayList<CT_GrayscaleEffect>();
	
	public List<CT_HSLEffect> hsl=new ArrayList<CT_HSLEffect>();
	
	public List<CT_InnerShadowEffect> innerShdw=new ArrayList<CT_InnerShadowEffect>();
	
	public List<CT_LuminanceEffect> lum=new ArrayList<CT_LuminanceEffect>();
	
	public List<CT_OuterShadowEffect> outerShdw=new ArrayList<CT_OuterShadowEffect>();
	
	public List<CT_PresetShadowEffect> prstShdw=new ArrayList<CT_PresetShadowEffect>();
	
	public List<CT_ReflectionEffect> reflection=new ArrayList<CT_ReflectionEffect>();
	
	public List<CT_RelativeOffsetEffect> relOff=new ArrayList<CT_RelativeOffsetEffect>();
	
	public List<CT_SoftEdgesEffect> softEdge=new ArrayList<CT_SoftEdgesEffect>();
	
	public List<CT_TintEffect> tint=new ArrayList<CT_TintEffect>();
	
	public List<CT_TransformEffect> xfrm=new ArrayList<CT_TransformEffect>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Both attributes are optional: a missing type keeps the "sib" default, and a missing name
		// leaves the field null. Each present value is copied into a new String.
		String temp;
		temp=attributes.getValue("type");
		if(temp!=null)
			this.type=new String(temp);
		temp=attributes.getValue("name");
		if(temp!=null)
			this.name=new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		// A cont child creates a new container nested in this one. Its attributes and children go
		// to that returned object, so the recursion depth follows the nesting in the input.
		if("cont".equals(name)){
			CT_EffectContainer tmp=new CT_EffectContainer();
			cont.add(tmp);
			ret=tmp;
		}else if("effect".equals(name)){
			CT_EffectReference tmp=new CT_EffectReference();
			effect.add(tmp);
			ret=tmp;
		}else if("alphaBiLevel".equals(name)){
			CT_AlphaBiLevelEffect tmp=new CT_AlphaBiLevelEffect();
			alphaBiLevel.add(tmp);
			ret=tmp;
		}else if("alphaCeiling".equals(name)){
			CT_AlphaCeilingEffect tmp=new CT_AlphaCeilingEffect();
			alphaCeiling.add(tmp);
			ret=tmp;
		}else if("alphaFloor".equals(name)){
			CT_AlphaFloorEffect tmp=new CT_AlphaFloorEffect();
			alphaFloor.add(tmp);
			ret=tmp;
		}else if("alphaInv".equals(name)){
			CT_AlphaInverseEffect tmp=new CT_AlphaInverseEffect();
			alphaInv.add(tmp);
			ret=tmp;
		}else if("alphaMod".equals(name)){
			CT_AlphaModulateEffect tmp=new CT_AlphaModulateEffect();
			alphaMod.add(tmp);
			ret=tmp;
		}else if("alphaModFix".equals(name)){
			CT_AlphaModulateFixedEffect tmp=new CT_AlphaModulateFixedEffect();
			alphaModFix.add(tmp);
			ret=tmp;
		}else if("alphaOutset".equals(name)){
			CT_AlphaOutsetEffect tmp=new CT_AlphaOutsetEffect();
			alphaOutset.add(tmp);
			ret=tmp;
		}else if("alphaRepl".equals(name)){
			CT_AlphaReplaceEffect tmp=new CT_AlphaReplaceEffect();
			alphaRepl.add(tmp);
			ret=tmp;
		}else if("biLevel".equals(name)){
			CT_BiLevelEffect tmp=new CT_BiLevelEffect();
			biLevel.add(tmp);
			ret=tmp;
		}else if("blend".equals(name)){
			CT_BlendEffect tmp=new CT_BlendEffect();
			blend.add(tmp);
			ret=tmp;
		}else if("blur".equals(name)){
			CT_BlurEffect tmp=new CT_BlurEffect();
			blur.add(tmp);
			ret=tmp;
		}else if("clrChange".equals(name)){
			CT_ColorChangeEffect tmp=new CT_ColorChangeEffect();
			clrChange.add(tmp);
			ret=tmp;
		}else if("clrRepl".equals(name)){
			CT_ColorReplaceEffect tmp=new CT_ColorReplaceEffect();
			clrRepl.add(tmp);
			ret=tmp;
		}else if("duotone".equals(name)){
			CT_DuotoneEffect tmp=new CT_DuotoneEffect();
			duotone.add(tmp);
			ret=tmp;
		}else if("fill".equals(name)){
			CT_FillEffect tmp=new CT_FillEffect();
			fill.add(tmp);
			ret=tmp;
		}else if("fillOverlay".equals(name)){
			CT_FillOverlayEffect tmp=new CT_FillOverlayEffect();
			fillOverlay.add(tmp);
			ret=tmp;
		}else if("glow".equals(name)){
			CT_GlowEffect tmp=new CT_GlowEffect();
			glow.add(tmp);
			ret=tmp;
		}else if("grayscl".equals(name)){
			CT_GrayscaleEffect tmp=new CT_GrayscaleEffect();
			grayscl.add(tmp);
			ret=tmp;
		}else if("hsl".equals(name)){
			CT_HSLEffect tmp=new CT_HSLEffect();
			hsl.add(tmp);
			ret=tmp;
		}else if("innerShdw".equals(name)){
			CT_InnerShadowEffect tmp=new CT_InnerShadowEffect();
			innerShdw.add(tmp);
			ret=tmp;
		}else if("lum".equals(name)){
			CT_LuminanceEffect tmp=new CT_LuminanceEffect();
			lum.add(tmp);
			ret=tmp;
		}else if("outerShdw".equals(name)){
			CT_OuterShadowEffect tmp=new CT_OuterShadowEffect();
			outerShdw.add(tmp);
			ret=tmp;
		}else if("prstShdw".equals(name)){
			CT_PresetShadowEffect tmp=new CT_PresetShadowEffect();
			prstShdw.add(tmp);
			ret=tmp;
		}else if("reflection".equals(name)){
			CT_ReflectionEffect tmp=new CT_ReflectionEffect();
			reflection.add(tmp);
			ret=tmp;
		}else if("relOff".equals(name)){
			CT_RelativeOffsetEffect tmp=new CT_RelativeOffsetEffect();
			relOff.add(tmp);
			ret=tmp;
		}else if("softEdge".equals(name)){
			CT_SoftEdgesEffect tmp=new CT_SoftEdgesEffect();
			softEdge.add(tmp);
			ret=tmp;
		}else if("tint".equals(name)){
			CT_TintEffect tmp=new CT_TintEffect();
			tint.add(tmp);
			ret=tmp;
		}else if("xfrm".equals(name)){
			CT_TransformEffect tmp=new CT_TransformEffect();
			xfrm.add(tmp);
			ret=tmp;
		}else{
			throw new RuntimeException("Element 'CT_EffectContainer' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
