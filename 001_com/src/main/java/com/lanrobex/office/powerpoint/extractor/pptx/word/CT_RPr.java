/*
 * Collects the run formatting properties of a WordprocessingML rPr element. Each property arrives
 * as a child element, and getHandlerWithSetMember creates the typed record for that child name,
 * stores it in the matching single field and returns it for the caller to fill. Properties that
 * never appear stay null, which is how absence is told apart from an explicit setting. CT_R and
 * CT_RPrDefault each reach this class through their rPr child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPr extends ElementRecord {
	public CT_String rStyle;	// [optional]
	public CT_Fonts rFonts;	// [optional]
	/**
	 * The on/off toggles all share CT_OnOff, so only the field a record is stored in says which
	 * property it sets.
	 */
	public CT_OnOff b;	// [optional]
	/**
	 * bCs, iCs and szCs are stored apart from b, i and sz. Reading only the plain field misses a
	 * setting given just for complex-script text.
	 */
	public CT_OnOff bCs;	// [optional]
	public CT_OnOff i;	// [optional]
	public CT_OnOff iCs;	// [optional]
	public CT_OnOff caps;	// [optional]
	public CT_OnOff smallCaps;	// [optional]
	public CT_OnOff strike;	// [optional]
	public CT_OnOff dstrike;	// [optional]
	public CT_OnOff outline;	// [optional]
	public CT_OnOff shadow;	// [optional]
	public CT_OnOff emboss;	// [optional]
	public CT_OnOff imprint;	// [optional]
	public CT_OnOff noProof;	// [optional]
	public CT_OnOff snapToGrid;	// [optional]
	public CT_OnOff vanish;	// [optional]
	public CT_OnOff webHidden;	// [optional]
	public CT_Color color;	// [optional]
	public CT_SignedTwipsMeasure spacing;	// [optional]
	public CT_TextScale w2;	// [optional]
	public CT_HpsMeasure kern;	// [optional]
	public CT_SignedHpsMeasure position;	// [optional]
	public CT_HpsMeasure sz;	// [optional]
	public CT_HpsMeasure szCs;	// [optional]
	public CT_Highlight highlight;	// [optional]
	public CT_Underline u;	// [optional]
	public CT_TextEffect effect;	// [optional]
	public CT_Border bdr;	// [optional]
	public CT_Shd shd;	// [optional]
	public CT_FitText fitText;	// [optional]
	public CT_VerticalAlignRun vertAlign;	// [optional]
	public CT_OnOff rtl;	// [optional]
	public CT_OnOff cs;	// [optional]
	public CT_Em em;	// [optional]
	public CT_Language lang;	// [optional]
	public CT_EastAsianLayout eastAsianLayout;	// [optional]
	public CT_OnOff specVanish;	// [optional]
	public CT_OnOff oMath;	// [optional]
	/**
	 * Holds a tracked change whose own rPr child is a CT_RPrOriginal, not another CT_RPr.
	 */
	public CT_RPrChange rPrChange;	// [optional]
	public CT_RPr(){
		 
	}
	
	/**
	 * Left empty, so any attributes on the rPr element itself are ignored.
	 */
	public void setAttributes(Attributes attributes) throws SAXException{
	
	
	}
	
 
	/**
	 * Each matching branch overwrites its field. If a property element repeats, the last one
	 * parsed wins and earlier records are dropped without error.
	 */
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rStyle".equals(name)) {
			rStyle	= new CT_String();
			return rStyle;
		}
		if("rFonts".equals(name)) {
			rFonts	= new CT_Fonts();
			return rFonts;
		}
		if("b".equals(name)) {
			b	= new CT_OnOff();
			return b;
		}
		if("bCs".equals(name)) {
			bCs	= new CT_OnOff();
			return bCs;
		}
		if("i".equals(name)) {
			i	= new CT_OnOff();
			return i;
		}
		if("iCs".equals(name)) {
			iCs	= new CT_OnOff();
			return iCs;
		}
		if("caps".equals(name)) {
			caps	= new CT_OnOff();
			return caps;
		}
		if("smallCaps".equals(name)) {
			smallCaps	= new CT_OnOff();
			return smallCaps;
		}
		if("strike".equals(name)) {
			strike	= new CT_OnOff();
			return strike;
		}
		if("dstrike".equals(name)) {
			dstrike	= new CT_OnOff();
			return dstrike;
		}
		if("outline".equals(name)) {
			outline	= new CT_OnOff();
			return outline;
		}
		if("shadow".equals(name)) {
			shadow	= new CT_OnOff();
			return shadow;
		}
		if("emboss".equals(name)) {
			emboss	= new CT_OnOff();
			return emboss;
		}
		if("imprint".equals(name)) {
			imprint	= new CT_OnOff();
			return imprint;
		}
		if("noProof".equals(name)) {
			noProof	= new CT_OnOff();
			return noProof;
		}
		if("snapToGrid".equals(name)) {
			snapToGrid	= new CT_OnOff();
			return snapToGrid;
		}
		if("vanish".equals(name)) {
			vanish	= new CT_OnOff();
			return vanish;
		}
		if("webHidden".equals(name)) {
			webHidden	= new CT_OnOff();
			return webHidden;
		}
		if("color".equals(name)) {
			color	= new CT_Color();
			return color;
		}
		if("spacing".equals(name)) {
			spacing	= new CT_SignedTwipsMeasure();
			return spacing;
		}
		// The XML name w maps to the field w2, the one place where field and element names differ.
		if("w".equals(name)) {
			w2	= new CT_TextScale();
			return w2;
		}
		if("kern".equals(name)) {
			kern	= new CT_HpsMeasure();
			return kern;
		}
		if("position".equals(name)) {
			position	= new CT_SignedHpsMeasure();
			return position;
		}
		if("sz".equals(name)) {
			sz	= new CT_HpsMeasure();
			return sz;
		}
		if("szCs".equals(name)) {
			szCs	= new CT_HpsMeasure();
			return szCs;
		}
		if("highlight".equals(name)) {
			highlight	= new CT_Highlight();
			return highlight;
		}
		if("u".equals(name)) {
			u	= new CT_Underline();
			return u;
		}
		if("effect".equals(name)) {
			effect	= new CT_TextEffect();
			return effect;
		}
		if("bdr".equals(name)) {
			bdr	= new CT_Border();
			return bdr;
		}
		if("shd".equals(name)) {
			shd	= new CT_Shd();
			return shd;
		}
		if("fitText".equals(name)) {
			fitText	= new CT_FitText();
			return fitText;
		}
		if("vertAlign".equals(name)) {
			vertAlign	= new CT_VerticalAlignRun();
			return vertAlign;
		}
		if("rtl".equals(name)) {
			rtl	= new CT_OnOff();
			return rtl;
		}
		if("cs".equals(name)) {
			cs	= new CT_OnOff();
			return cs;
		}
		if("em".equals(name)) {
			em	= new CT_Em();
			return em;
		}
		if("lang".equals(name)) {
			lang	= new CT_Language();
			return lang;
		}
		if("eastAsianLayout".equals(name)) {
			eastAsianLayout	= new CT_EastAsianLayout();
			return eastAsianLayout;
		}
		if("specVanish".equals(name)) {
			specVanish	= new CT_OnOff();
			return specVanish;
		}
		if("oMath".equals(name)) {
			oMath	= new CT_OnOff();
			return oMath;
		}
		if("rPrChange".equals(name)) {
			rPrChange	= new CT_RPrChange();
			return rPrChange;
		}
		// Unlisted names, including extension elements or ones in another case, throw an unchecked
		// RuntimeException, so a single unexpected property aborts building this record.
		throw new RuntimeException("Element 'CT_RPr' sholdn't have child element '"+name+"'!");
	}
}
