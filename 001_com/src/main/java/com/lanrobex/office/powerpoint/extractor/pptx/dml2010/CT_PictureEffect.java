/*
 * Holds the picture-effect settings read from one XML element while a presentation is parsed.
 * setAttributes reads the visible flag, and getHandlerWithSetMember is called for each child
 * element. That call creates the matching effect record, stores it in its field and hands it back
 * so the parse can fill it in. At most one record per effect kind is kept, and every field except
 * visible stays null until its child element is met. Child names are matched exactly against the
 * 2010 drawing namespace, and any other child aborts with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffect extends ElementRecord {
	/**
	 * Stays true when the visible attribute is missing, because setAttributes only overwrites it
	 * when the attribute is present.
	 */
	public boolean visible = true;
	/**
	 * Each effect field below is null until a child element with the matching local name reaches
	 * getHandlerWithSetMember, which then stores a fresh record in it.
	 */
	public CT_PictureEffectBlur artisticBlur;

	public CT_PictureEffectCement artisticCement;

	public CT_PictureEffectChalkSketch artisticChalkSketch;

	public CT_PictureEffectCrisscrossEtching artisticCrisscrossEtching;

	public CT_PictureEffectCutout artisticCutout;

	public CT_PictureEffectFilmGrain artisticFilmGrain;

	public CT_PictureEffectGlass artisticGlass;

	public CT_PictureEffectGlowDiffused artisticGlowDiffused;

	public CT_PictureEffectGlowEdges artisticGlowEdges;

	public CT_PictureEffectLightScreen artisticLightScreen;

	public CT_PictureEffectLineDrawing artisticLineDrawing;

	public CT_PictureEffectMarker artisticMarker;

	public CT_PictureEffectMosiaicBubbles artisticMosiaicBubbles;

	public CT_PictureEffectPaintBrush artisticPaintBrush;

	public CT_PictureEffectPaintStrokes artisticPaintStrokes;

	public CT_PictureEffectPastelsSmooth artisticPastelsSmooth;

	public CT_PictureEffectPencilGrayscale artisticPencilGrayscale;

	public CT_PictureEffectPencilSketch artisticPencilSketch;

	public CT_PictureEffectPhotocopy artisticPhotocopy;

	public CT_PictureEffectPlasticWrap artisticPlasticWrap;

	public CT_PictureEffectTexturizer artisticTexturizer;

	public CT_PictureEffectWatercolorSponge artisticWatercolorSponge;

	/**
	 * The non-artistic adjustments below follow the same rule: they are created on demand and
	 * replaced if the element appears again.
	 */
	public CT_PictureEffectBackgroundRemoval backgroundRemoval;
	
	public CT_PictureEffectBrightnessContrast brightnessContrast;

	public CT_PictureEffectColorTemperature colorTemperature;

	public CT_PictureEffectSaturation saturation;

	public CT_PictureEffectSharpenSoften sharpenSoften;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// The lookup uses an empty namespace URI, so only an unprefixed visible attribute is read.
		String v = attributes.getValue("", "visible");
		if (v != null) {
			// Accepts "true" in any letter case, or "1", as true. Every other present value, such
			// as "0", "false" or "yes", sets false; for example visible="TRUE" gives true and
			// visible="0" gives false.
			visible = (Boolean.parseBoolean(v) || "1".equals(v));
		}
	}

	/**
	 * Maps a child element to the field it fills. On a name and namespace match, a new record is
	 * created, assigned to its field and returned, so whatever the caller later sets on that
	 * record lands in this object. A second child with the same name replaces the earlier record
	 * rather than adding to it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		ElementRecord res;
		// Names are compared with equals, so each match is exact and case-sensitive. The order of
		// the branches does not change the result because no two names are equal.
		if("artisticBlur".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticBlur=new CT_PictureEffectBlur();
			res = artisticBlur;
		}else if("artisticCement".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticCement=new CT_PictureEffectCement();
			res = artisticCement;
		}else if("artisticChalkSketch".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticChalkSketch=new CT_PictureEffectChalkSketch();
			res = artisticChalkSketch;
		}else if("artisticCrisscrossEtching".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticCrisscrossEtching=new CT_PictureEffectCrisscrossEtching();
			res = artisticCrisscrossEtching;
		}else if("artisticCutout".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticCutout=new CT_PictureEffectCutout();
			res = artisticCutout;
		}else if("artisticFilmGrain".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticFilmGrain=new CT_PictureEffectFilmGrain();
			res = artisticFilmGrain;
		}else if("artisticGlass".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticGlass=new CT_PictureEffectGlass();
			res = artisticGlass;
		}else if("artisticGlowDiffused".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticGlowDiffused=new CT_PictureEffectGlowDiffused();
			res = artisticGlowDiffused;
		}else if("artisticGlowEdges".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticGlowEdges=new CT_PictureEffectGlowEdges();
			res = artisticGlowEdges;
		}else if("artisticLightScreen".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticLightScreen=new CT_PictureEffectLightScreen();
			res = artisticLightScreen;
		}else if("artisticLineDrawing".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticLineDrawing=new CT_PictureEffectLineDrawing();
			res = artisticLineDrawing;
		}else if("artisticMarker".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticMarker=new CT_PictureEffectMarker();
			res = artisticMarker;
		}else if("artisticMosiaicBubbles".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticMosiaicBubbles=new CT_PictureEffectMosiaicBubbles();
			res = artisticMosiaicBubbles;
		}else if("artisticPaintStrokes".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPaintStrokes=new CT_PictureEffectPaintStrokes();
			res = artisticPaintStrokes;
		}else if("artisticPaintBrush".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPaintBrush=new CT_PictureEffectPaintBrush();
			res = artisticPaintBrush;
		}else if("artisticPastelsSmooth".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPastelsSmooth=new CT_PictureEffectPastelsSmooth();
			res = artisticPastelsSmooth;
		}else if("artisticPencilGrayscale".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPencilGrayscale=new CT_PictureEffectPencilGrayscale();
			res = artisticPencilGrayscale;
		}else if("artisticPencilSketch".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPencilSketch=new CT_PictureEffectPencilSketch();
			res = artisticPencilSketch;
		}else if("artisticPhotocopy".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPhotocopy=new CT_PictureEffectPhotocopy();
			res = artisticPhotocopy;
		}else if("artisticPlasticWrap".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticPlasticWrap=new CT_PictureEffectPlasticWrap();
			res = artisticPlasticWrap;
		}else if("artisticTexturizer".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticTexturizer=new CT_PictureEffectTexturizer();
			res = artisticTexturizer;
		}else if("artisticWatercolorSponge".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			artisticWatercolorSponge=new CT_PictureEffectWatercolorSponge();
			res = artisticWatercolorSponge;
		}else if("backgroundRemoval".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			backgroundRemoval=new CT_PictureEffectBackgroundRemoval();
			res = backgroundRemoval;
		}else if("brightnessContrast".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			brightnessContrast=new CT_PictureEffectBrightnessContrast();
			res = brightnessContrast;
		}else if("colorTemperature".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			colorTemperature=new CT_PictureEffectColorTemperature();
			res = colorTemperature;
		}else if("saturation".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			saturation=new CT_PictureEffectSaturation();
			res = saturation;
		}else if("sharpenSoften".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			sharpenSoften=new CT_PictureEffectSharpenSoften();
			res = sharpenSoften;
		}else{
			// Reached for an unknown local name or when uriEqual rejects the namespace. The
			// exception is unchecked, so the SAXException in the signature does not cover it, and
			// it propagates unless a caller catches it.
			throw new RuntimeException("Element 'CT_PictureEffect' sholdn't have child element '"+ localName+"'!");	
		}
		return res;
	}

	/**
	 * The namespace-less variant passes null as the URI, so whether a name is accepted here
	 * depends on how uriEqual treats a null URI.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
