/*
 * Builds one numbering level from SAX input. setAttributes reads ilvl, tplc and tentative. For
 * each of twelve known child element names, getHandlerWithSetMember creates a typed record, stores
 * it in the matching field and returns that same object. Because the field and the return value
 * are one reference, whatever fills the returned record also fills this level's field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Lvl extends ElementRecord {
	public BigInteger ilvl;
	public CT_DecimalNumber start;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber lvlRestart;
	public CT_String pStyle;
	public CT_OnOff isLgl;
	public CT_LevelSuffix suff;
	public CT_LevelText lvlText;
	public CT_DecimalNumber lvlPicBulletId;
	public CT_LvlLegacy legacy;
	public CT_Jc lvlJc;
	public CT_PPr pPr;
	public CT_RPr rPr;
	public byte[] tplc;
	public String tentative;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
		// ilvl is required. A missing attribute reaches Long.parseLong as null and throws
		// NumberFormatException, and any present value must fit in a long.
		this.ilvl = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc");
		if(value != null) {
			// tplc keeps the bytes of the attribute text as encoded by the platform default
			// charset. The text is not parsed as a number.
			this.tplc = new String(value).getBytes();
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative");
		if(value != null) {
			this.tentative = new String(value);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each recognised name replaces its field with a new record, so a repeated child keeps
		// only its last occurrence. start, lvlRestart and lvlPicBulletId share the
		// CT_DecimalNumber type and are told apart only by element name.
		ElementRecord eRecord = null;
		if("start".equals(name)) {
			this.start = new CT_DecimalNumber();
			eRecord = this.start;
		}
		else if("numFmt".equals(name)) {
			this.numFmt = new CT_NumFmt();
			eRecord = this.numFmt;
		}
		else if("lvlRestart".equals(name)) {
			this.lvlRestart = new CT_DecimalNumber();
			eRecord = this.lvlRestart;
		}
		else if("pStyle".equals(name)) {
			this.pStyle = new CT_String();
			eRecord = this.pStyle;
		}
		else if("isLgl".equals(name)) {
			this.isLgl = new CT_OnOff();
			eRecord = this.isLgl;
		}
		else if("suff".equals(name)) {
			this.suff = new CT_LevelSuffix();
			eRecord = this.suff;
		}
		else if("lvlText".equals(name)) {
			this.lvlText = new CT_LevelText();
			eRecord = this.lvlText;
		}
		else if("lvlPicBulletId".equals(name)) {
			this.lvlPicBulletId = new CT_DecimalNumber();
			eRecord = this.lvlPicBulletId;
		}
		else if("legacy".equals(name)) {
			this.legacy = new CT_LvlLegacy();
			eRecord = this.legacy;
		}
		else if("lvlJc".equals(name)) {
			this.lvlJc = new CT_Jc();
			eRecord = this.lvlJc;
		}
		else if("pPr".equals(name)) {
			this.pPr = new CT_PPr();
			eRecord = this.pPr;
		}
		else if("rPr".equals(name)) {
			this.rPr = new CT_RPr();
			eRecord = this.rPr;
		}
		else {
			// Any other child name stops parsing with an unchecked exception rather than being
			// skipped. A new child must get its own branch above before it can be read.
			throw new RuntimeException("Element 'CT_Lvl' sholdn't have child element '" + name + "'!");
		}
		return eRecord;
	}
}
