/*
 * Holds the run-property child elements of one element as parsed records: each recognised child
 * name has its own list, and each occurrence of that child appends a new record to it.
 * getHandlerWithSetMember is the single entry point. It matches the child's local name, creates
 * the matching record type, stores it and returns it so that record can be filled with the child's
 * own content. Lists keep document order and may hold duplicates, because nothing checks whether a
 * property was already seen. Attributes on the element itself are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPrOriginal extends ElementRecord{
/**
 * Every list starts empty and stays empty when its child never appears, so readers should test
 * isEmpty rather than null. A later occurrence of the same child adds a second entry instead of
 * replacing the first.
 */
public List<CT_String> rStyle=new ArrayList<CT_String>();
public List<CT_Fonts> rFonts=new ArrayList<CT_Fonts>();
/**
 * On/off style properties all use CT_OnOff, one list per child name, so for example a b child and
 * a bCs child land in separate lists even though their records have the same type.
 */
public List<CT_OnOff> b=new ArrayList<CT_OnOff>();
public List<CT_OnOff> bCs=new ArrayList<CT_OnOff>();
public List<CT_OnOff> i=new ArrayList<CT_OnOff>();
public List<CT_OnOff> iCs=new ArrayList<CT_OnOff>();
public List<CT_OnOff> caps=new ArrayList<CT_OnOff>();
public List<CT_OnOff> smallCaps=new ArrayList<CT_OnOff>();
public List<CT_OnOff> strike=new ArrayList<CT_OnOff>();
public List<CT_OnOff> dstrike=new ArrayList<CT_OnOff>();
public List<CT_OnOff> outline=new ArrayList<CT_OnOff>();
public List<CT_OnOff> shadow=new ArrayList<CT_OnOff>();
public List<CT_OnOff> emboss=new ArrayList<CT_OnOff>();
public List<CT_OnOff> imprint=new ArrayList<CT_OnOff>();
public List<CT_OnOff> noProof=new ArrayList<CT_OnOff>();
public List<CT_OnOff> snapToGrid=new ArrayList<CT_OnOff>();
public List<CT_OnOff> vanish=new ArrayList<CT_OnOff>();
public List<CT_OnOff> webHidden=new ArrayList<CT_OnOff>();
public List<CT_Color> color=new ArrayList<CT_Color>();
public List<CT_SignedTwipsMeasure> spacing=new ArrayList<CT_SignedTwipsMeasure>();
/**
 * Filled by the child named w, not by a child named textScale; see the w branch in
 * getHandlerWithSetMember.
 */
public List<CT_TextScale> textScale=new ArrayList<CT_TextScale>();
public List<CT_HpsMeasure> kern=new ArrayList<CT_HpsMeasure>();
public List<CT_SignedHpsMeasure> position=new ArrayList<CT_SignedHpsMeasure>();
public List<CT_HpsMeasure> sz=new ArrayList<CT_HpsMeasure>();
public List<CT_HpsMeasure> szCs=new ArrayList<CT_HpsMeasure>();
public List<CT_Highlight> highlight=new ArrayList<CT_Highlight>();
public List<CT_Underline> u=new ArrayList<CT_Underline>();
public List<CT_TextEffect> effect=new ArrayList<CT_TextEffect>();
public List<CT_Border> bdr=new ArrayList<CT_Border>();
public List<CT_Shd> shd=new ArrayList<CT_Shd>();
public List<CT_FitText> fitText=new ArrayList<CT_FitText>();
public List<CT_VerticalAlignRun> vertAlign=new ArrayList<CT_VerticalAlignRun>();
public List<CT_OnOff> rtl=new ArrayList<CT_OnOff>();
public List<CT_OnOff> cs=new ArrayList<CT_OnOff>();
public List<CT_Em> em=new ArrayList<CT_Em>();
public List<CT_Language> lang=new ArrayList<CT_Language>();
public List<CT_EastAsianLayout> eastAsianLayout=new ArrayList<CT_EastAsianLayout>();
public List<CT_OnOff> specVanish=new ArrayList<CT_OnOff>();
public List<CT_OnOff> oMath=new ArrayList<CT_OnOff>();

@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	ElementRecord current=null;
	if("rStyle".equals(uri))
	{
		// Adding first and then reading back the last index means the returned record is the very
		// object now stored in the list, so whatever is filled into it later is visible through
		// rStyle. The same pattern repeats in every list branch.
		rStyle.add(new CT_String());
		current=rStyle.get(rStyle.size()-1);
	}
	else if("rFonts".equals(uri))
	{
		rFonts.add(new CT_Fonts());
		current=rFonts.get(rFonts.size()-1);
	}
	else if("b".equals(uri))
	{
		b.add(new CT_OnOff());
		current=b.get(b.size()-1);
	}
	else if("bCs".equals(uri))
	{
		bCs.add(new CT_OnOff());
		current=bCs.get(bCs.size()-1);
	}
	else if("i".equals(uri))
	{
		i.add(new CT_OnOff());
		current=i.get(i.size()-1);
	}
	else if("iCs".equals(uri))
	{
		iCs.add(new CT_OnOff());
		current=iCs.get(iCs.size()-1);
	}
	else if("caps".equals(uri))
	{
		caps.add(new CT_OnOff());
		current=caps.get(caps.size()-1);
	}
	else if("smallCaps".equals(uri))
	{
		smallCaps.add(new CT_OnOff());
		current=smallCaps.get(smallCaps.size()-1);
	}
	else if("strike".equals(uri))
	{
		strike.add(new CT_OnOff());
		current=strike.get(strike.size()-1);
	}
	else if("dstrike".equals(uri))
	{
		dstrike.add(new CT_OnOff());
		current=dstrike.get(dstrike.size()-1);
	}
	else if("outline".equals(uri))
	{
		outline.add(new CT_OnOff());
		current=outline.get(outline.size()-1);
	}
	else if("shadow".equals(uri))
	{
		shadow.add(new CT_OnOff());
		current=shadow.get(shadow.size()-1);
	}
	else if("emboss".equals(uri))
	{
		emboss.add(new CT_OnOff());
		current=emboss.get(emboss.size()-1);
	}
	else if("imprint".equals(uri))
	{
		imprint.add(new CT_OnOff());
		current=imprint.get(imprint.size()-1);
	}
	else if("noProof".equals(uri))
	{
		noProof.add(new CT_OnOff());
		current=noProof.get(noProof.size()-1);
	}
	else if("snapToGrid".equals(uri))
	{
		snapToGrid.add(new CT_OnOff());
		current=snapToGrid.get(snapToGrid.size()-1);	
	}
	else if("vanish".equals(uri))
	{
		vanish.add(new CT_OnOff());
		current=vanish.get(vanish.size()-1);
	}
	else if("webHidden".equals(uri))
	{
		webHidden.add(new CT_OnOff());
		current=webHidden.get(webHidden.size()-1);
	}
	else if("color".equals(uri))
	{
		color.add(new CT_Color());
		current=color.get(color.size()-1);
	}
	else if("spacing".equals(uri))
	{
		spacing.add(new CT_SignedTwipsMeasure());
		current=spacing.get(spacing.size()-1);
	}
	else if("w".equals(uri))
	{
		// The child local name w is routed into textScale, the only branch whose string differs
		// from its list's name; changing this string would send w children to the exception
		// branch.
		textScale.add(new CT_TextScale());
		current=textScale.get(textScale.size()-1);
	}
	else if("kern".equals(uri))
	{
		kern.add(new CT_HpsMeasure());
		current=kern.get(kern.size()-1);
	}
	else if("position".equals(uri))
	{
		position.add(new CT_SignedHpsMeasure());
		current=position.get(position.size()-1);
	}
	else if("sz".equals(uri))
	{
		sz.add(new CT_HpsMeasure());
		current=sz.get(sz.size()-1);
	}
	else if("szCs".equals(uri))
	{
		szCs.add(new CT_HpsMeasure());
		current=szCs.get(szCs.size()-1);
	}
	else if("highlight".equals(uri))
	{
		highlight.add(new CT_Highlight());
		current=highlight.get(highlight.size()-1);
	}
	else if("u".equals(uri))
	{
		u.add(new CT_Underline());
		current=u.get(u.size()-1);
	}
	else if("effect".equals(uri))
	{
		effect.add(new CT_TextEffect());
		current=effect.get(effect.size()-1);
	}
	else if("bdr".equals(uri))
	{
		bdr.add(new CT_Border());
		current=bdr.get(bdr.size()-1);
	}
	else if("shd".equals(uri))
	{
		shd.add(new CT_Shd());
		current=shd.get(shd.size()-1);
	}
	else if("fitText".equals(uri))
	{
		fitText.add(new CT_FitText());
		current=fitText.get(fitText.size()-1);
	}
	else if("vertAlign".equals(uri))
	{
		vertAlign.add(new CT_VerticalAlignRun());
		current=vertAlign.get(vertAlign.size()-1);
	}
	else if("rtl".equals(uri))
	{
		rtl.add(new CT_OnOff());
		current=rtl.get(rtl.size()-1);
	}
	else if("cs".equals(uri))
	{
		cs.add(new CT_OnOff());
		current=cs.get(cs.size()-1);
	}
	else if("em".equals(uri))
	{
		em.add(new CT_Em());
		current=em.get(em.size()-1);
	}
	else if("lang".equals(uri))
	{
		lang.add(new CT_Language());
		current=lang.get(lang.size()-1);
	}
	else if("eastAsianLayout".equals(uri))
	{
		eastAsianLayout.add(new CT_EastAsianLayout());
		current=eastAsianLayout.get(eastAsianLayout.size()-1);
	}
	else if("specVanish".equals(uri))
	{
		specVanish.add(new CT_OnOff());
		current=specVanish.get(specVanish.size()-1);
	}
	else if("oMath".equals(uri))
	{
		oMath.add(new CT_OnOff());
		current=oMath.get(oMath.size()-1);
	}
	else throw new RuntimeException("Element 'CT_RPrOriginal' sholdn't have child element '"+uri+"'!");
	// Returns the newly created child record; it is never null, because every branch either
	// assigns current or throws.
	return current;
}

/**
 * Attributes of this element are discarded; only child elements carry data into this record.
 */
@Override
public void setAttributes(Attributes attrs) throws SAXException {
	
}

}
