/*
 * Parses a slide transition element: three attributes for speed and advance behavior, and child
 * elements that each fill one field with a new typed record. The transition kinds share a few
 * record types chosen by the options they carry. Directionless kinds use an empty record, and
 * blinds, checker, comb and randomBar share an orientation record. Fields for children that never
 * appear stay null, so whichever fields are set show which children were present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideTransition extends ElementRecord {

	public String spd;
	public boolean advClick;
	/**
	 * Stays 0 when the attribute is absent, since no default is assigned.
	 */
	public long advTm;
	public CT_OrientationTransition blinds;
	public CT_OrientationTransition checker;
	public CT_Empty circle;
	public CT_Empty dissolve;
	public CT_OrientationTransition comb;
	public CT_EightDirectionTransition cover;
	public CT_OptionalBlackTransition cut;
	public CT_Empty diamond;
	public CT_OptionalBlackTransition fade;
	public CT_Empty newsflash;
	public CT_Empty plus;
	public CT_EightDirectionTransition pull;
	public CT_SideDirectionTransition push;
	public CT_Empty random;
	public CT_OrientationTransition randomBar;
	public CT_SplitTransition split;
	public CT_CornerDirectionTransition strips;
	public CT_Empty wedge;
	public CT_WheelTransition wheel;
	public CT_SideDirectionTransition wipe;
	public CT_InOutTransition zoom;
	public CT_TransitionSoundAction sndAc;
	public CT_ExtensionListModify extLst;
	
	public CT_SlideTransition() {
		super();
		// Defaults used when the element omits spd or advClick.
		spd = "fast";
		advClick = true;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("spd");
		if (value != null) {
			spd = new String(value);
		}
		
		value = attributes.getValue("advClick");
		if (value != null) {
			// "true" in any case or "1" mean true, and anything else means false: "0" gives false.
			advClick = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
		value = attributes.getValue("advTm");
		if (value != null) {
			// Parsed as a long, so values beyond the int range such as "3000000000" are kept.
			// Non-numeric text throws NumberFormatException.
			advTm = Long.parseLong(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// Each branch allocates a new record even if the field was already set, so a repeated
		// child replaces the earlier one. Names must match exactly.
		if ("blinds".equals(qName)) {
			blinds = new CT_OrientationTransition();
			handler = blinds;
		}
		else if ("checker".equals(qName)) {
			checker = new CT_OrientationTransition();
			handler = checker;
		}
		else if ("circle".equals(qName)) {
			circle = new CT_Empty();
			handler = circle;
		}
		else if ("dissolve".equals(qName)) {
			dissolve = new CT_Empty();
			handler = dissolve;
		}
		else if ("comb".equals(qName)) {
			comb = new CT_OrientationTransition();
			handler = comb;
		}
		else if ("cover".equals(qName)) {
			cover = new CT_EightDirectionTransition();
			handler = cover;
		}
		else if ("cut".equals(qName)) {
			cut = new CT_OptionalBlackTransition();
			handler = cut;
		}
		else if ("diamond".equals(qName)) {
			diamond = new CT_Empty();
			handler = diamond;
		}
		else if ("fade".equals(qName)) {
			fade = new CT_OptionalBlackTransition();
			handler = fade;
		}
		else if ("newsflash".equals(qName)) {
			newsflash = new CT_Empty();
			handler = newsflash;
		}
		else if ("plus".equals(qName)) {
			plus = new CT_Empty();
			handler = plus;
		}
		else if ("pull".equals(qName)) {
			pull = new CT_EightDirectionTransition();
			handler = pull;
		}
		else if ("push".equals(qName)) {
			push = new CT_SideDirectionTransition();
			handler = push;
		}
		else if ("random".equals(qName)) {
			random = new CT_Empty();
			handler = random;
		}
		else if ("randomBar".equals(qName)) {
			randomBar = new CT_OrientationTransition();
			handler = randomBar;
		}
		else if ("split".equals(qName)) {
			split = new CT_SplitTransition();
			handler = split;
		}
		else if ("strips".equals(qName)) {
			strips = new CT_CornerDirectionTransition();
			handler = strips;
		}
		else if ("wedge".equals(qName)) {
			wedge = new CT_Empty();
			handler = wedge;
		}
		else if ("wheel".equals(qName)) {
			wheel = new CT_WheelTransition();
			handler = wheel;
		}
		else if ("wipe".equals(qName)) {
			wipe = new CT_SideDirectionTransition();
			handler = wipe;
		}
		else if ("zoom".equals(qName)) {
			zoom = new CT_InOutTransition();
			handler = zoom;
		}
		else if ("sndAc".equals(qName)) {
			sndAc = new CT_TransitionSoundAction();
			handler = sndAc;
		}
		else if ("extLst".equals(qName)) {
			extLst = new CT_ExtensionListModify();
			handler = extLst;
		}
		else {
			// Unknown child names abort parsing with an unchecked exception naming this record and
			// the element.
			throw new RuntimeException("Element 'CT_SlideTransition' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
