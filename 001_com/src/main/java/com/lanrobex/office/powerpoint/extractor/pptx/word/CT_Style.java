/*
 * Builds one style definition from its element. setAttributes copies four namespaced attributes as
 * text. getHandlerWithSetMember creates a record for each known child element, stores it in the
 * matching field and returns it so that its attributes and children can be filled. Each child
 * except tblStylePr is single-valued, so a repeated child replaces the earlier record, and an
 * unhandled child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Style extends ElementRecord {
	public String type;
	public String styleId;
	public String default2;
	public String customStyle;
	/**
	 * These children are CT_String records, so their text is read from each record's val field
	 * rather than from this class.
	 */
	public CT_String name;
	public CT_String aliases;
	public CT_String basedOn;
	public CT_String next;
	public CT_String link;
	/**
	 * Flag children are CT_OnOff records, and a null field only means that the element did not
	 * appear.
	 */
	public CT_OnOff autoRedefine;
	public CT_OnOff hidden;
	public CT_DecimalNumber uiPriority;
	public CT_OnOff semiHidden;
	public CT_OnOff unhideWhenUsed;
	public CT_OnOff qFormat;
	public CT_OnOff locked;
	public CT_OnOff personal;
	public CT_OnOff personalCompose;
	public CT_OnOff personalReply;
	public CT_LongHexNumber rsid;
	/**
	 * These are the paragraph, run, table, row and cell property blocks, each a nested record that
	 * fills itself through its own handler.
	 */
	public CT_PPr pPr;
	public CT_RPr rPr;
	public CT_TblPrBase tblPr;
	public CT_TrPr trPr;
	public CT_TcPr tcPr;
	/**
	 * The list starts empty, so it can be iterated without a null check even when no tblStylePr
	 * child appears.
	 */
	public List<CT_TblStylePr> tblStylePr = new ArrayList<CT_TblStylePr>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp;
		
		// An attribute missing from the element leaves its field null, and a value that is present
		// is copied without validation.
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if(tmp != null) {
			type = new String(tmp);
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "styleId");
		if(tmp != null) {
			styleId = new String(tmp);
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "default");
		if(tmp != null) {
			default2 = new String(tmp);
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customStyle");
		if(tmp != null) {
			customStyle = new String(tmp);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// The literal comes first in each comparison, so a null name matches no branch and reaches
		// the final throw instead of causing a NullPointerException.
		if("name".equals(name)) {
			this.name = new CT_String();
			tmp = this.name;
		} else if("aliases".equals(name)) {
			aliases = new CT_String();
			tmp = aliases;
		} else if("basedOn".equals(name)) {
			basedOn = new CT_String();
			tmp = basedOn;
		} else if("next".equals(name)) {
			next = new CT_String();
			tmp = next;
		} else if("link".equals(name)) {
			link = new CT_String();
			tmp = link;
		} else if("autoRedefine".equals(name)) {
			autoRedefine = new CT_OnOff();
			tmp = autoRedefine;
		} else if("hidden".equals(name)) {
			hidden = new CT_OnOff();
			tmp = hidden;
		} else if("uiPriority".equals(name)) {
			uiPriority = new CT_DecimalNumber();
			tmp = uiPriority;
		} else if("semiHidden".equals(name)) {
			semiHidden = new CT_OnOff();
			tmp = semiHidden;
		} else if("unhideWhenUsed".equals(name)) {
			unhideWhenUsed = new CT_OnOff();
			tmp = unhideWhenUsed;
		} else if("qFormat".equals(name)) {
			qFormat = new CT_OnOff();
			tmp = qFormat;
		} else if("locked".equals(name)) {
			locked = new CT_OnOff();
			tmp = locked;
		} else if("personal".equals(name)) {
			personal = new CT_OnOff();
			tmp = personal;
		} else if("personalCompose".equals(name)) {
			personalCompose = new CT_OnOff();
			tmp = personalCompose;
		} else if("personalReply".equals(name)) {
			personalReply = new CT_OnOff();
			tmp = personalReply;
		} else if("rsid".equals(name)) {
			rsid = new CT_LongHexNumber();
			tmp = rsid;
		} else if("pPr".equals(name)) {
			pPr = new CT_PPr();
			tmp = pPr;
		} else if("rPr".equals(name)) {
			rPr = new CT_RPr();
			tmp = rPr;
		} else if("tblPr".equals(name)) {
			tblPr = new CT_TblPrBase();
			tmp = tblPr;
		} else if("trPr".equals(name)) {
			trPr = new CT_TrPr();
			tmp = trPr;
		} else if("tcPr".equals(name)) {
			tcPr = new CT_TcPr();
			tmp = tcPr;
		} else if("tblStylePr".equals(name)) {
			CT_TblStylePr tmpObj;
			tmpObj = new CT_TblStylePr();
			tmp = tmpObj;
			tblStylePr.add(tmpObj);
		} else {
			throw new RuntimeException("Element 'CT_Style' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
