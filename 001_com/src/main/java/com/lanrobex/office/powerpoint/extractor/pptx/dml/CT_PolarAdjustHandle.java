/*
 * Holds a polar adjust handle: six optional attributes kept as raw strings, plus an optional pos
 * child point. None of the attribute text is parsed, so any value is accepted as it is, and each
 * field stays null when its attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PolarAdjustHandle extends ElementRecord {
	// attributes
	//     手柄半径所引用的值。
	public String gdRefR;

	//     手柄的最小半径值。
	public String minR;

	/**
	 * Raw text of maxR; null when the attribute is absent.
	 */
	public String maxR;

	//     手柄角度所引用的值。
	public String gdRefAng;

	/**
	 * Raw text of minAng; null when the attribute is absent.
	 */
	public String minAng;

	/**
	 * Raw text of maxAng; null when the attribute is absent.
	 */
	public String maxAng;

	// children
	// pos CT_AdjPoint2D
	public CT_AdjPoint2D pos;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String tmp;
		tmp = attributes.getValue("gdRefR");
		if(tmp != null){
			this.gdRefR = new String(tmp);
		}
		tmp = attributes.getValue("minR");
		if(tmp != null){
			this.minR = new String(tmp);
		}
		tmp = attributes.getValue("maxR");
		if(tmp != null){
			this.maxR = new String(tmp);
		}
		tmp = attributes.getValue("gdRefAng");
		if(tmp != null){
			this.gdRefAng = new String(tmp);
		}
		tmp = attributes.getValue("minAng");
		if(tmp != null){
			this.minAng = new String(tmp);
		}
		tmp = attributes.getValue("maxAng");
		if(tmp != null){
			this.maxAng = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		ElementRecord result = null;
		if("pos".equals(elementName)){
			// A repeated pos replaces the earlier point, so only the last is kept.
			result = pos = new CT_AdjPoint2D();
		}
		else{
			throw new RuntimeException("Element 'CT_PolarAdjustHandle' sholdn't have child element '" + elementName + "'!");
		}
		return result;
	}
}
