/*
 * Collects a text-run properties element. setAttributes parses its attributes into primitive and
 * String fields. getHandlerWithSetMember builds a typed record for each recognized line, fill,
 * effect, highlight, underline, font, hyperlink or extension child, stores it in the matching
 * field and returns it. An unrecognized child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextCharacterProperties extends ElementRecord {

	/**
	 * An absent attribute leaves its field at the Java default (false, null or 0) unless an
	 * initializer below sets another starting value.
	 */
	public boolean kumimoji ; 
	public String lang ; 
	public String altLang ; 
	public int sz ; 
	
	public boolean b ; 
	public boolean i ; 
	
	public String u; 
	public String strike; 
	public int kern; 
	public String cap; 
	public int spc ;
	public boolean normalizeH; 
	public int baseline; 
	public boolean noProof; 
	/**
	 * dirty and smtClean start true, while err and smtId start at false and 0; each keeps its
	 * starting value unless the attribute appears, so an absent dirty reads true.
	 */
	public boolean dirty= true;
	public boolean err = false; 
	public boolean smtClean= true; 
	public long smtId = 0L; 
	public String bmk;
	
	/**
	 * Each fill kind has its own field, and setting one does not clear the others, so a record can
	 * hold more than one fill if the element has more than one fill child.
	 */
	public CT_LineProperties ln; 
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	
	public CT_EffectList effectLst ;
	public CT_EffectContainer effectDag ;
	public CT_Color highlight;
	public CT_TextUnderlineLineFollowText uLnTx;
	public CT_LineProperties uLn;
	public CT_TextUnderlineFillFollowText uFillTx;
	public CT_TextUnderlineFillGroupWrapper uFill;
	
	/**
	 * latin, ea, cs and sym share the CT_TextFont type; only the child's name decides which field
	 * receives the new record.
	 */
	public CT_TextFont latin;
	public CT_TextFont ea;
	public CT_TextFont cs;
	public CT_TextFont sym;
	
	public CT_Hyperlink hlinkClick; 
	public CT_Hyperlink hlinkMouseOver; 
	
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// Each attribute is fetched by its unprefixed name and parsed only when present.
		String value = null;
		value = atts.getValue("kumimoji");
		if (value != null)
			this.kumimoji = Boolean.parseBoolean(value) || "1".equals(value);
		
		value = atts.getValue("lang");
		if (value != null)
			this.lang = new String(value);
		value = atts.getValue("altLang");
		if (value != null)
			this.altLang = new String(value);
		value = atts.getValue("sz");
		// sz, kern, spc and baseline go through Integer.parseInt, so text such as "12.5" throws
		// NumberFormatException and the attributes after it are not parsed.
		if (value != null)
			this.sz = Integer.parseInt(value);
		
		value = atts.getValue("b");
		if (value != null)
			this.b = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("i");
		if (value != null)
			this.i = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("u");
		if (value != null)
			this.u = new String(value);
		
		value = atts.getValue("strike");
		if (value != null)
			this.strike = new String(value);
		value = atts.getValue("kern");
		if (value != null)
			this.kern = Integer.parseInt(value);
		value = atts.getValue("cap");
		if (value != null)
			this.cap = new String(value);
		value = atts.getValue("spc");
		if (value != null)
			this.spc = Integer.parseInt(value);
		value = atts.getValue("normalizeH");
		if (value != null)
			this.normalizeH = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("baseline");
		if (value != null)
			this.baseline = Integer.parseInt(value);
		value = atts.getValue("noProof");
		if (value != null)
			this.noProof = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("dirty");
		if (value != null)
			this.dirty = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("err");
		if (value != null)
			this.err = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("smtClean");
		if (value != null)
			this.smtClean = Boolean.parseBoolean(value) || "1".equals(value);
		value = atts.getValue("smtId");
		// smtId is parsed as a long, so values above Integer.MAX_VALUE are accepted; values
		// outside the long range throw NumberFormatException.
		if (value != null)
			this.smtId = Long.parseLong(value);
		value = atts.getValue("bmk");
		if (value != null)
			this.bmk = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newRecord;
		if ("ln".equals(localName)) {
			ln = new CT_LineProperties();
			newRecord = ln;
		} else if ("noFill".equals(localName)) {
			noFill = new CT_NoFillProperties();
			newRecord = noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new CT_SolidColorFillProperties();
			newRecord = solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new CT_GradientFillProperties();
			newRecord = gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new CT_BlipFillProperties();
			newRecord = blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new CT_PatternFillProperties();
			newRecord = pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new CT_GroupFillProperties();
			newRecord = grpFill;
		} else if ("effectLst".equals(localName)) {
			effectLst = new CT_EffectList();
			newRecord = effectLst;
		} else if ("effectDag".equals(localName)) {
			effectDag = new CT_EffectContainer();
			newRecord = effectDag;
		} else if ("highlight".equals(localName)) {
			highlight = new CT_Color();
			newRecord = highlight;
		} else if ("uLnTx".equals(localName)) {
			uLnTx = new CT_TextUnderlineLineFollowText();
			newRecord = uLnTx;
		} else if ("uLn".equals(localName)) {
			uLn = new CT_LineProperties();
			newRecord = uLn;
		} else if ("uFillTx".equals(localName)) {
			uFillTx = new CT_TextUnderlineFillFollowText();
			newRecord = uFillTx;
		} else if ("uFill".equals(localName)) {
			uFill = new CT_TextUnderlineFillGroupWrapper();
			newRecord = uFill;
		} else if ("latin".equals(localName)) {
			latin = new CT_TextFont();
			newRecord = latin;
		} else if ("ea".equals(localName)) {
			ea = new CT_TextFont();
			newRecord = ea;
		} else if ("cs".equals(localName)) {
			cs = new CT_TextFont();
			newRecord = cs;
		} else if ("sym".equals(localName)) {
			sym = new CT_TextFont();
			newRecord = sym;
		} else if ("hlinkClick".equals(localName)) {
			hlinkClick = new CT_Hyperlink();
			newRecord = hlinkClick;
		} else if ("hlinkMouseOver".equals(localName)) {
			hlinkMouseOver = new CT_Hyperlink();
			newRecord = hlinkMouseOver;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			newRecord = extLst;
		} else {
			// The exception is unchecked, so it propagates without being declared.
			throw new RuntimeException(
					"Element 'CT_TextCharacterProperties' sholdn't have child element '" + localName + "'!");
		}
		return newRecord;
	}
	
}
