/*
 * Records a paragraph build entry for text animation: the required spid and grpId, several
 * optional settings and an optional tmplLst child that holds a template list. setAttributes reads
 * the attributes, and any optional one that is absent keeps its field default.
 * getHandlerWithSetMember creates the only accepted child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 此元素将段落包括在动画中。段落必须指定为此效果进行构建。构建段落指定帧动画的构建图形对象段落。
 */
public class CT_TLBuildParagraph extends ElementRecord {

	/**
	 * 形状 ID
	 */
	public String spid;

	/**
	 * 组 ID
	 */
	public long grpId;

	/**
	 * 是否显示控件
	 */
	public boolean uiExpand = false;

	/**
	 * 构建图形序列
	 */
	public String build = "whole";

	/**
	 * 构建级别（默认值为1）
	 */
	public long bldLvl = 1;

	/**
	 * 动画背景设置
	 */
	public boolean animBg = false;

	/**
	 * 动画背景自动更新
	 * default value true;
	 */
	public boolean autoUpdateAnimBg = true;

	/**
	 * 进出反向
	 */
	public boolean rev = false;

	/**
	 * 高级计时自动
	 */
	public String advAuto = "indefinite";

	/**
	 * 作为时间节点的文本自定义动画恒定的集合
	 */
	public CT_TLTemplateList tmplLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// spid is mandatory: when it is absent, value is null and the String constructor throws
		// NullPointerException. grpId must be present and numeric, or Long.parseLong throws
		// NumberFormatException.
		String value = attributes.getValue("spid");
		spid = new String(value);

		grpId = Long.parseLong(attributes.getValue("grpId"));

		if ((value = attributes.getValue("uiExpand")) != null) {
			// The four flags share one rule: "true" in any case or "1" gives true, and any other
			// present value gives false. For example, autoUpdateAnimBg="0" turns its true default
			// off.
			uiExpand = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}

		if ((value = attributes.getValue("build")) != null) {
			build = new String(value);
		}

		if ((value = attributes.getValue("bldLvl")) != null) {
			// bldLvl keeps 1 when absent, and a value such as "2" becomes 2L.
			bldLvl = Long.parseLong(value);
		}

		if ((value = attributes.getValue("animBg")) != null) {
			animBg = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}

		if ((value = attributes.getValue("autoUpdateAnimBg")) != null) {
			autoUpdateAnimBg = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}

		if ((value = attributes.getValue("rev")) != null) {
			rev = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}

		if ((value = attributes.getValue("advAuto")) != null) {
			advAuto = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		// A second tmplLst child replaces the first record, and any other name throws
		// RuntimeException.
		if ("tmplLst".equals(qName)) {
			tmplLst = new CT_TLTemplateList();
			return tmplLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_TLBuildParagraph' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
