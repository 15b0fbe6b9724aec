/*
 * Holds a pattern fill: the preset pattern name from the prst attribute, plus separate foreground
 * and background colours from the fgClr and bgClr children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PatternFillProperties extends ElementRecord {
	// attributes
	//     预设的图案
	public String prst;

	// children
	// fgClr CT_Color
	public CT_Color fgClr;
	// bgClr CT_Color
	public CT_Color bgClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String tmp;
		tmp = attributes.getValue("prst");
		if(tmp != null){
			// prst has no default and stays null when the attribute is absent.
			this.prst = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("fgClr".equals(elementName)){
			// Each colour slot holds one CT_Color. A repeated fgClr or bgClr replaces the earlier
			// one in its own slot and never touches the other slot.
			result = fgClr = new CT_Color();
		}
		else if("bgClr".equals(elementName)){
			result = bgClr = new CT_Color();
		}
		else{
			throw new RuntimeException("Element 'CT_PatternFillProperties' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
