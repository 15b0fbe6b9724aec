/*
 * Records a rotation animation element: three integer attributes and one cBhvr child that holds
 * the common behaviour data.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *自定义旋转效果
 */
public class CT_TLAnimateRotationBehavior extends ElementRecord{

	public int by;
	
	public int from;
	
	public int to;
	
	public CT_TLCommonBehaviorData cBhvr;
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException
	{
		// Each attribute is parsed only when present, so a missing by, from or to stays 0 and
		// looks the same as an explicit 0; a non-integer value throws NumberFormatException.
		String value ;
		if((value = Attributes.getValue("by")) != null)
		{
			by = Integer.parseInt(value);
		}
		if((value = Attributes.getValue("from")) != null)
		{
			from = Integer.parseInt(value);
		}
		if((value = Attributes.getValue("to")) != null)
		{
			to = Integer.parseInt(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// Only cBhvr is accepted, and any other child name throws RuntimeException.
		if("cBhvr".equals(qName)){
			cBhvr  = new CT_TLCommonBehaviorData();
			return cBhvr;
		}else{
			throw new RuntimeException("Element 'CT_TLAnimateRotationBehavior' sholdn't have child element '" + qName + "'!");
		}
	}
	
}
