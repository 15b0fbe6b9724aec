/*
 * Holds at most one record for each of eight effect child names, stored in same-named fields. The
 * element reads no attributes, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectList extends ElementRecord {
	/** CT_BlurEffect*/
	public CT_BlurEffect blur;
	/** CT_FillOverlayEffect*/
	public CT_FillOverlayEffect fillOverlay;
	/** CT_GlowEffect*/
	public CT_GlowEffect glow;
	/** CT_InnerShadowEffect*/
	public CT_InnerShadowEffect innerShdw;
	/** CT_OuterShadowEffect*/
	public CT_OuterShadowEffect outerShdw;
	/** CT_PresetShadowEffect*/
	public CT_PresetShadowEffect prstShdw;
	/** CT_ReflectionEffect*/
	public CT_ReflectionEffect reflection;
	/** CT_SoftEdgesEffect*/
	public CT_SoftEdgesEffect softEdge;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("blur".equals(name)){
			blur=new CT_BlurEffect();
			ret=blur;
		}else if("fillOverlay".equals(name)){
			fillOverlay=new CT_FillOverlayEffect();
			ret=fillOverlay;
		}else if("glow".equals(name)){
			glow=new CT_GlowEffect();
			ret=glow;
		}else if("innerShdw".equals(name)){
			innerShdw=new CT_InnerShadowEffect();
			ret=innerShdw;
		}else if("outerShdw".equals(name)){
			outerShdw=new CT_OuterShadowEffect();
			ret=outerShdw;
		}else if("prstShdw".equals(name)){
			prstShdw=new CT_PresetShadowEffect();
			ret=prstShdw;
		}else if("reflection".equals(name)){
			reflection=new CT_ReflectionEffect();
			ret=reflection;
		}else if("softEdge".equals(name)){
			softEdge=new CT_SoftEdgesEffect();
			ret=softEdge;
		}else{
			throw new RuntimeException("Element 'CT_EffectList' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
