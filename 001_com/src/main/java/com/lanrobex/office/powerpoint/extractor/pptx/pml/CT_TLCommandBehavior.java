/*
 * Records a command behaviour element: the type and cmd strings plus an optional cBhvr child with
 * the shared behaviour data.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 指定随时间发生变化的命令。音频和视频播放，命令和标记使用。只有一个 OLE 子例程中才会使用命令。
 */

public class CT_TLCommandBehavior extends ElementRecord {

	/**
	 *指定命令执行时间，指定命令的性质，如开始，停止等
	 */
	public String cmd;

	/**
	 *执行种类（此命令的性质）
	 */
	public String type;

	/**
	 *指定常见行为数据
	 */
	public CT_TLCommonBehaviorData cBhvr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		// Each of type and cmd is copied only when present and otherwise stays null.
		String value;

		if((value = attributes.getValue("type")) != null)
		{
			type = new String(value);
		}
		
		if((value = attributes.getValue("cmd")) != null)
		{
			cmd = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// Only cBhvr is accepted, and a repeated one replaces the earlier record. Any other name
		// throws RuntimeException.
		if("cBhvr".equals(qName)){
			cBhvr = new CT_TLCommonBehaviorData();
			return cBhvr;
		}else{
			throw new RuntimeException("Element 'CT_TLCommandBehavior' sholdn't have child element '" + qName + "'!");
		}
	}
}
