/*
 * Record for one numbering instance. setAttributes reads the required numId. Accepted children are
 * a single abstractNumId reference and any number of lvlOverride entries.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Num extends ElementRecord {
	public BigInteger numId;
	public CT_DecimalNumber abstractNumId;
	/**
	 * Created eagerly, so it is never null. It is empty when no lvlOverride child appears and
	 * grows by one per child, in document order.
	 */
	public List<CT_NumLvl> lvlOverride = new ArrayList<CT_NumLvl>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
		this.numId = BigInteger.valueOf(Long.parseLong(value));
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord eRecord = null;
		if("abstractNumId".equals(name)) {
			this.abstractNumId = new CT_DecimalNumber();
			eRecord = this.abstractNumId;
		}
		else if("lvlOverride".equals(name)) {
			// Unlike the single-valued abstractNumId, each lvlOverride is a new CT_NumLvl appended
			// to the list, so repeated overrides are all kept.
			eRecord = new CT_NumLvl();
			this.lvlOverride.add((CT_NumLvl)eRecord);
		}
		else {
			throw new RuntimeException("Element 'CT_Num' sholdn't have child element '" + name + "'!");
		}
		return eRecord;
	}
}
