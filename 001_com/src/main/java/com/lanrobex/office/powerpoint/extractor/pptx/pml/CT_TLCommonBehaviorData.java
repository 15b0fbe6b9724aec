/*
 * Records the behaviour data that animation behaviours share: eight optional string attributes
 * copied as they appear, and three optional children. The children hold the time node data, the
 * target element and the attribute-name list. setAttributes fills the strings, and
 * getHandlerWithSetMember creates and stores each child record on request.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 此元素包含时间节点可能需要的常用属性。大多数时间节点类型继承动画行为。
 */
public class CT_TLCommonBehaviorData extends ElementRecord {
	/**
	 *时间节点之间的属性如何处理。
	 */
	public String additive;

	/**
	 *当前时间节点效果是蓄积还是替换之前效果。
	 */
	public String accumulate;

	/**
	 *比例值定义为一个百分比，所以此属性指定行为是否为基元的丈和度(缩放)还是点的坐标或坐标( ppt 坐标)。
	 */
	public String xfrmType;

	/**
	 *动画初始值
	 */
	public String from;

	/**
	 *动画结束值
	 */
	public String to;

	/**
	 *激活动画时间段动画行为中变化量
	 */
	public String by;

	/**
	 *属性值在动画行为中变化量运动正向和反向
	 */
	public String rctx;

	/**
	 *覆盖子元素属性（多个子元素的属性重复时主要使用这个）
	 */
	public String override;

	/**
	 *每个子 XML 元素(cTn)中动画
	 */
	public CT_TLCommonTimeNodeData cTn;

	/**
	 *支持播放或效果定时元素变化
	 */
	public CT_TLTimeTargetElement tgtEl;

	/**
	 * The attribute-name list read from the attrNameLst child. It is null until that child is met.
	 */
	public CT_TLBehaviorAttributeNameList attrNameLst;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// Values are stored unparsed and unchecked, and an absent attribute leaves its field null.
		String value;
		if ((value = Attributes.getValue("additive")) != null) {
			additive = new String(value);
		}
		if ((value = Attributes.getValue("accumulate")) != null) {
			accumulate = new String(value);
		}
		if ((value = Attributes.getValue("xfrmType")) != null) {
			xfrmType = new String(value);
		}
		if ((value = Attributes.getValue("from")) != null) {
			from = new String(value);
		}
		if ((value = Attributes.getValue("to")) != null) {
			to = new String(value);
		}
		if ((value = Attributes.getValue("by")) != null) {
			by = new String(value);
		}
		if ((value = Attributes.getValue("rctx")) != null) {
			rctx = new String(value);
		}
		if ((value = Attributes.getValue("override")) != null) {
			override = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		// Each recognised child gets a new record that is stored in its field and returned. A
		// repeated child replaces the earlier one, and any unknown name throws RuntimeException
		// that names this element.
		if ("cTn".equals(qName)) {
			cTn = new CT_TLCommonTimeNodeData();
			return cTn;
		} else if ("tgtEl".equals(qName)) {
			tgtEl = new CT_TLTimeTargetElement();
			return tgtEl;
		} else if ("attrNameLst".equals(qName)) {
			attrNameLst = new CT_TLBehaviorAttributeNameList();
			return attrNameLst;
		}else {
			throw new RuntimeException(
					"Element 'CT_TLCommonBehaviorData' sholdn't have child element '"
							+ qName + "'!");
		}
	}

}
