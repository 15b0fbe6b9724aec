/*
 * Holds the attributes and child records of a motion-path animation element read through SAX.
 * setAttributes copies four string attributes and the integer rAng. getHandlerWithSetMember
 * creates a record for each recognised child and keeps it in the matching field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *动作路径
 */
public class CT_TLAnimateMotionBehavior extends ElementRecord{

	public String origin;

	public String path;
	
	public String pathEditMode;
	
	public int rAng;
	
	public String ptsTypes;
	
	public CT_TLCommonBehaviorData cBhvr;
	
	public CT_TLPoint by;
	
	public CT_TLPoint from;
	
	public CT_TLPoint to;
	
	public CT_TLPoint rCtr;
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException
	{
		// Absent attributes leave a field at its Java default, so origin, path, pathEditMode and
		// ptsTypes stay null and rAng stays 0.
		String value;
		if((value = Attributes.getValue("origin")) != null)
		{
			origin = new String(value);
		}
		if((value = Attributes.getValue("path")) != null)
		{
			path = new String(value);
		}
		if((value = Attributes.getValue("pathEditMode")) != null)
		{
			pathEditMode = new String(value);
		}
		if((value = Attributes.getValue("rAng")) != null)
		{
			// A non-integer rAng makes Integer.parseInt throw NumberFormatException.
			rAng = Integer.parseInt(value);
		}
		if((value = Attributes.getValue("ptsTypes")) != null)
		{
			ptsTypes = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// by, from, to and rCtr all become CT_TLPoint records, and a repeated child replaces the
		// record stored earlier.
		if("cBhvr".equals(qName)){
			cBhvr  = new CT_TLCommonBehaviorData();
			return cBhvr;
		}else if("by".equals(qName)){
			by  = new CT_TLPoint();
			return by;
		}else if("from".equals(qName)){
			from  = new CT_TLPoint();
			return from;
		}else if("to".equals(qName)){
			to  = new CT_TLPoint();
			return to;
		}else if("rCtr".equals(qName)){
			rCtr  = new CT_TLPoint();
			return rCtr;
		}else{
			throw new RuntimeException("Element 'CT_TLAnimateMotionBehavior' sholdn't have child element '" + qName + "'!");
		}
	}
	
}
