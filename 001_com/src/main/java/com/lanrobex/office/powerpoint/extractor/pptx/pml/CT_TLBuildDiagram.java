/*
 * Records a SmartArt build entry: the required spid and grpId, an optional uiExpand flag, and a
 * bld mode that defaults to "whole". It accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *表示 SmartArt 对象的帧动画。SmartArt 对象必须解析为独立形状，即必须为 SmartArt 指定自定义动画。
 */
public class CT_TLBuildDiagram extends ElementRecord{

	/**
	 *SmartArt 图形 ID
	 */
	public String spid;

	/**
	 *组 ID
	 */
	public long grpId;

	/**
	 *是否显示控件
	 */
	public boolean uiExpand = false;

	/**
	 *设定构建图形序列
	 */
	public String bld = "whole";
	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		// spid
		String value = attributes.getValue("spid");
		// spid and grpId are required. A missing spid makes the String constructor throw
		// NullPointerException, and a missing or non-numeric grpId makes Long.parseLong throw
		// NumberFormatException.
		spid = new String(value);
		// grpId
		grpId = Long.parseLong(attributes.getValue("grpId"));
		// uiExpand
		if((value = attributes.getValue("uiExpand")) != null)
		{
			// "true" in any case or "1" sets the flag, and any other value gives false.
			uiExpand = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}

		if((value = attributes.getValue("bld")) != null)
		{
			bld = new String(value);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLBuildDiagram' sholdn't have child element '" + qName + "'!");
	}

}
