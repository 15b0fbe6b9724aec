/*
 * Records a graphic-frame build entry: the required spid and grpId, an optional uiExpand flag, and
 * optional bldAsOne and bldSub children that are stored as they are met.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AnimationGraphicalObjectBuildProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *此元素指定对象的动画是否为剪辑图像（作为一个单元）或单独的组件
 */
public class CT_TLGraphicalObjectBuild extends ElementRecord{

	/**
	 *形状 ID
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
	 *构建图形序列
	 */
	public CT_Empty bldAsOne;
	
	/**
	 *构建图形序列
	 */
	public CT_AnimationGraphicalObjectBuildProperties bldSub;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		// spid
		String value = attributes.getValue("spid");
		// spid and grpId must be present. A null spid makes the String constructor throw
		// NullPointerException, and a missing or non-numeric grpId makes Long.parseLong throw
		// NumberFormatException.
		spid = new String(value);
		// grpId
		grpId = Long.parseLong(attributes.getValue("grpId"));
		// uiExpand
		if((value = attributes.getValue("uiExpand")) != null)
		{
			// "true" in any case or "1" sets uiExpand, and any other value gives false.
			uiExpand = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// The two children are accepted independently, so both fields may be set. Any other name
		// throws RuntimeException.
		if("bldAsOne".equals(qName)){
			bldAsOne = new CT_Empty();
			return bldAsOne;
		}else if("bldSub".equals(qName)){
			bldSub = new CT_AnimationGraphicalObjectBuildProperties();
			return bldSub;
		}else{
			throw new RuntimeException("Element 'CT_TLGraphicalObjectBuild' sholdn't have child element '" + qName + "'!");
		}
	}
}
