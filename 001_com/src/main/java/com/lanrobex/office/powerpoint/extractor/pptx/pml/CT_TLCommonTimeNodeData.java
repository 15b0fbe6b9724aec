/*
 * Records the common data of an animation time node: twenty-three optional attributes, parsed into
 * numbers, flags or raw strings. It also holds six optional children: start and end condition
 * lists, end synchronisation, iteration, and the child and sub node lists. setAttributes fills the
 * attributes, and each absent one keeps its field default. getHandlerWithSetMember creates each
 * child record, stores it in its field and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *时间节点与时间节点一般类型相关的属性。
 */
public class CT_TLCommonTimeNodeData extends ElementRecord{
	
	/**
	 * ID
	 */
	public long id;
	
	/**
	 * 预设类型
	 */
	public int  presetID;
	
	/**
	 * 预设类型分类
	 */
	public String  presetClass;
	
	/**
	 * 预设类型子类型
	 */
	public int presetSubtype;
	
	/**
	 * 节点播放时间
	 */
	public String dur;
	
	/**
	 * 重复次数
	 */
	public String repeatCount = "1000";
	
	/**
	 * 重复播放时间
	 */
	public String repeatDur;
	
	/**
	 * 速度
	 */
	public int spd = 100000;
	
	/**
	 * 加速
	 */
	public int accel = 0;
	
	/**
	 * 减速
	 */
	public int decel = 0;
	
	/**
	 * 自动反向
	 */
	public boolean autoRev =  false;
	
	/**
	 * 重新开始
	 */
	public String restart;
	
	/**
	 * 播放结束效果
	 */
	public String fill;
	
	/**
	 * 同步行为
	 */
	public String syncBehavior;
	
	/**
	 * 时间过滤器
	 */
	public String tmFilter;
	
	/**
	 * 事件过滤器（如单击）
	 */
	public String evtFilter;
	
	/**
	 * 是否显示
	 */
	public boolean display;
	
	/**
	 * 主关系
	 */
	public String masterRel;
	
	/**
	 * 动画级别
	 */
	public int bldLvl;
	
	/**
	 * 分组 ID
	 */
	public long grpId;
	
	/**
	 * 效果完成更改属性
	 */
	public boolean afterEffect;
	
	/**
	 * 节点类型
	 */
	public String nodeType; 
	
	/**
	 * 占位符
	 */
	public boolean  nodePh;
	
	/**
	 * 开始条件列表
	 */
	public CT_TLTimeConditionList stCondLst;
	
	/**
	 * 结束条件
	 */
	public  CT_TLTimeConditionList endCondLst;
	
	/**
	 * 结束同步条件
	 */
	public CT_TLTimeCondition endSync;
	
	/**
	 * 迭代
	 */
	public CT_TLIterateData iterate;
	
	/**
	 * 子节点列表
	 */
	public CT_TimeNodeList childTnLst;
	
	/**
	 * 子树列表
	 */
	public CT_TimeNodeList subTnLst;
	
	
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException
	{
		// Every attribute is optional. An absent one leaves its field at its initializer or Java
		// default, so id, presetID, bldLvl and grpId stay 0 and the string fields other than
		// repeatCount stay null.
		String value;
		
		// id and grpId are parsed as long and the other numeric attributes as int. A non-integer
		// or out-of-range value throws NumberFormatException; for example, a presetID of
		// "3000000000" exceeds the int range.
		if((value = Attributes.getValue("id")) != null)
		{
			id = Long.parseLong(value);
		}
		
		if((value = Attributes.getValue("presetID")) != null)
		{
			presetID =  Integer.parseInt(value);
		}
		
		if((value = Attributes.getValue("presetClass")) != null)
		{
			presetClass = new String(value);
		}
		
		if((value = Attributes.getValue("presetSubtype")) != null)
		{
			presetSubtype = Integer.parseInt(value);
		}
		
		// dur, repeatCount and repeatDur are stored as text, so values that are not plain integers
		// are kept here unchanged.
		if((value = Attributes.getValue("dur")) != null)
		{
			dur = new String(value);
		}
		
		if((value = Attributes.getValue("repeatCount")) != null)
		{
			repeatCount = new String(value);
		}
		
		if((value = Attributes.getValue("repeatDur")) != null)
		{
			repeatDur = new String(value);
		}
		
		// spd keeps 100000 unless the attribute overrides it, and accel and decel keep 0.
		if((value = Attributes.getValue("spd")) != null)
		{
			spd = Integer.parseInt(value);
		}
		
		if((value = Attributes.getValue("accel")) != null)
		{
			accel = Integer.parseInt(value);
		}
		
		if((value = Attributes.getValue("decel")) != null)
		{
			decel = Integer.parseInt(value);
		}
		
		if((value = Attributes.getValue("autoRev")) != null)
		{
			// The flags autoRev, display, afterEffect and nodePh share one rule: "true" in any
			// letter case or "1" gives true, and any other present value gives false.
			autoRev = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
		
		if((value = Attributes.getValue("restart")) != null)
		{
			restart = new String(value);
		}
		
		if((value = Attributes.getValue("fill")) != null)
		{
			fill = new String(value);
		}
		
		if((value = Attributes.getValue("syncBehavior")) != null)
		{
			syncBehavior = new String(value);
		}
		
		if((value = Attributes.getValue("tmFilter")) != null)
		{
			tmFilter = new String(value);
		}
		
		if((value = Attributes.getValue("evtFilter")) != null)
		{
			evtFilter = new String(value);
		}
		
		if((value = Attributes.getValue("display")) != null)
		{
			display = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
		
		if((value = Attributes.getValue("masterRel")) != null)
		{
			masterRel = new String(value);
		}
		
		if((value = Attributes.getValue("bldLvl")) != null)
		{
			bldLvl = Integer.parseInt(value);
		}
		
		if((value = Attributes.getValue("grpId")) != null)
		{
			grpId =  Long.parseLong(value);
		}
		
		if((value = Attributes.getValue("afterEffect")) != null)
		{
			afterEffect =  Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
		
		if((value = Attributes.getValue("nodeType")) != null)
		{
			nodeType = new String(value);
		}
		
		if((value = Attributes.getValue("nodePh")) != null)
		{
			nodePh = Boolean.parseBoolean(value) ? true : ( "1" .equals(value) ? true : false);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// Each recognised child gets a fresh record that is stored in its field and returned.
		// stCondLst and endCondLst share one type, as do childTnLst and subTnLst, so only the
		// element name decides which field is set. A repeated child overwrites the earlier record,
		// and an unlisted name throws RuntimeException.
		if("stCondLst".equals(qName)){
			stCondLst = new CT_TLTimeConditionList();
			return stCondLst;
		}else if("endCondLst".equals(qName)){
			endCondLst = new CT_TLTimeConditionList();
			return endCondLst;
		}else if("endSync".equals(qName)){
			endSync = new CT_TLTimeCondition();
			return endSync;
		}else if("iterate".equals(qName)){
			iterate = new CT_TLIterateData();
			return iterate;
		}else if("childTnLst".equals(qName)){
			childTnLst = new CT_TimeNodeList();
			return childTnLst;
		}else if("subTnLst".equals(qName)){
			subTnLst = new CT_TimeNodeList();
			return subTnLst;
		}else{
			throw new RuntimeException("Element 'CT_TLCommonTimeNodeData' sholdn't have child element '" + qName + "'!");
		}
	}

	
}
