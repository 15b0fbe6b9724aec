/*
 * Records the shared data of a media time node: volume, mute, slide count and show-when-stopped
 * attributes with defaults, plus optional cTn and tgtEl children that are created on request.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 此元素指定常用媒体时间节点和视频时间节点属性的属性。包含目标元素( shape )和时间节点元素( cTn )属性。
 * 此部分中的属性如音频、视频动画等相似的属性是很重要的。
 */
public class CT_TLCommonMediaNodeData extends ElementRecord {

	/**
	 * 音量（默认值50000）
	 */
	public int vol = 50000;

	/**
	 *是否静音
	 */
	public boolean mute = false;

	/**
	 *幻灯片数量
	 */
	public long numSld = 1;

	/**
	 * 停止时是否显示
	 */
	public boolean showWhenStopped = true;

	/**
	 * 通用时间节点数据
	 */
	public CT_TLCommonTimeNodeData cTn;
	
	/**
	 *目标元素
	 */
	public CT_TLTimeTargetElement tgtEl;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// Defaults hold when an attribute is absent: vol 50000, mute false, numSld 1 and
		// showWhenStopped true.
		String value;

		if ((value = Attributes.getValue("vol")) != null) {
			// When present, vol and numSld must be integral, or parsing throws
			// NumberFormatException.
			vol = Integer.parseInt(value);
		}

		if ((value = Attributes.getValue("mute")) != null) {
			// "true" in any case or "1" gives true and other values give false, so
			// showWhenStopped="0" clears its true default.
			mute = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}

		if ((value = Attributes.getValue("numSld")) != null) {
			numSld = Long.parseLong(value);
		}

		if ((value = Attributes.getValue("showWhenStopped")) != null) {
			showWhenStopped = Boolean.parseBoolean(value) ? true : ("1".equals(value) ? true
					: false);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		// A repeated child replaces the stored record, and unknown names throw RuntimeException.
		if ("cTn".equals(qName)) {
			cTn = new CT_TLCommonTimeNodeData();
			return cTn;
		} else if ("tgtEl".equals(qName)) {
			tgtEl = new CT_TLTimeTargetElement();
			return tgtEl;
		} else {
			throw new RuntimeException(
					"Element 'CT_TLCommonMediaNodeData' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
