/*
 * Record for one level override. The required ilvl attribute names the level. Two kinds of child
 * are accepted: a start override number and a full CT_Lvl definition.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumLvl extends ElementRecord {
	public BigInteger ilvl;
	public CT_DecimalNumber startOverride;
	public CT_Lvl lvl;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
		// ilvl must be present and parse as a long; otherwise NumberFormatException ends
		// setAttributes.
		this.ilvl = BigInteger.valueOf(Long.parseLong(value));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord eRecord = null;
		if("startOverride".equals(name)) {
			this.startOverride = new CT_DecimalNumber();
			eRecord = this.startOverride;
		}
		else if("lvl".equals(name)) {
			// The nested CT_Lvl reads its own required ilvl attribute, which is stored separately
			// from this record's ilvl.
			this.lvl = new CT_Lvl();
			eRecord = this.lvl;
		}
		else {
			throw new RuntimeException("Element 'CT_NumLvl' sholdn't have child element '" + name + "'!");
		}
		return eRecord;
	}
}
