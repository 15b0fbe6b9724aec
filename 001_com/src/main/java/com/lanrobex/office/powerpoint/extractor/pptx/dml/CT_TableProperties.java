/*
 * Records a table's properties: seven flags read from attributes, and at most one record for each
 * recognised child, such as fills, effects, a style, a style id and extensions. setAttributes
 * turns each flag that is present into a boolean and leaves absent ones at their false default.
 * getHandlerWithSetMember builds the record for a child name, stores it in the field of that name
 * and returns it to be populated. Unknown child names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableProperties extends ElementRecord {

	/**
	 * Each flag stays false unless its attribute is present and parses as true.
	 */
	public boolean rtl = false;
	public boolean firstRow = false;
	public boolean firstCol = false;
	public boolean lastRow = false;
	public boolean lastCol = false;
	public boolean bandRow = false;
	public boolean bandCol = false;
	
	//Children
	
	public CT_BlipFillProperties blipFill; 
	public CT_EffectContainer effectDag; 
	public CT_EffectList effectLst; 
	public CT_GradientFillProperties gradFill; 
	public CT_GroupFillProperties grpFill; 
	public CT_NoFillProperties noFill; 
	public CT_OfficeArtExtensionList extLst; 
	public CT_PatternFillProperties pattFill; 
	public CT_SolidColorFillProperties solidFill; 
	public CT_TableStyle tableStyle; 
	public ST_GuidType tableStyleId; 
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp = attributes.getValue("rtl");
		if(tmp  != null) {
			// Accepts both common boolean spellings. Boolean.parseBoolean treats "true" in any
			// case as true, and "1" is checked separately, so rtl="1" and rtl="TRUE" both set the
			// flag, while "0" or "false" give false.
			this.rtl = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("firstRow");
		if(tmp  != null) {
			this.firstRow = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("firstCol");
		if(tmp  != null) {
			this.firstCol = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("lastRow");
		if(tmp  != null) {
			this.lastRow = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("lastCol");
		if(tmp  != null) {
			this.lastCol = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("bandRow");
		if(tmp  != null) {
			this.bandRow = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		tmp = attributes.getValue("bandCol");
		if(tmp  != null) {
			this.bandCol = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// Each fill kind has its own field, so several different fills can be held at once, and a
		// repeat of the same name overwrites the earlier record.
		if("noFill".equals(qname)){
			this.noFill = new CT_NoFillProperties();
			return this.noFill;
		} else if ("solidFill".equals(qname)) {
			this.solidFill = new CT_SolidColorFillProperties();
			return this.solidFill;
		} else if ("gradFill".equals(qname)) {
			this.gradFill = new CT_GradientFillProperties();
			return this.gradFill;
		} else if ("blipFill".equals(qname)) {
			this.blipFill = new CT_BlipFillProperties();
			return this.blipFill;
		} else if ("pattFill".equals(qname)) {
			this.pattFill = new CT_PatternFillProperties();
			return this.pattFill;
		} else if ("grpFill".equals(qname)) {
			this.grpFill = new CT_GroupFillProperties();
			return this.grpFill;
		} else if ("effectLst".equals(qname)) {
			this.effectLst = new CT_EffectList();
			return this.effectLst;
		} else if ("effectDag".equals(qname)) {
			this.effectDag = new CT_EffectContainer();
			return this.effectDag;
		} else if ("tableStyle".equals(qname)) {
			this.tableStyle = new CT_TableStyle();
			return this.tableStyle;
		} else if ("tableStyleId".equals(qname)) {
			this.tableStyleId = new ST_GuidType();
			return this.tableStyleId;
		} else if ("extLst".equals(qname)) {
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableProperties' sholdn't have child element '"
							+ qname + "'!");
		}
	}

}
