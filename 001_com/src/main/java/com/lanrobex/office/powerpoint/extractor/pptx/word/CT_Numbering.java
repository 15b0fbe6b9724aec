/*
 * Collects the children of a numbering element. Picture bullets, abstract definitions and num
 * entries are appended to lists in the order they arrive. numIdMacAtCleanup is a single record
 * that a later occurrence replaces. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Numbering extends ElementRecord {
	public List<CT_NumPicBullet> numPicBullet = new ArrayList<CT_NumPicBullet>();
	public List<CT_AbstractNum> abstractNum = new ArrayList<CT_AbstractNum>();
	public List<CT_Num> num = new ArrayList<CT_Num>();
	public CT_DecimalNumber numIdMacAtCleanup;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// This is null only until a list branch assigns it: the single-value branch returns early
		// and the fallback throws, so the final return never yields null.
		ElementRecord object = null;
		if ("numPicBullet".equals(uri)) {
			object = new CT_NumPicBullet();
			this.numPicBullet.add((CT_NumPicBullet)object);
		} else if ("abstractNum".equals(uri)) {
			object = new CT_AbstractNum();
			this.abstractNum.add((CT_AbstractNum)object);
		} else if ("num".equals(uri)) {
			object = new CT_Num();
			this.num.add((CT_Num)object);
		} else if ("numIdMacAtCleanup".equals(uri)) {
			this.numIdMacAtCleanup = new CT_DecimalNumber();
			return this.numIdMacAtCleanup;
		}else
			throw new RuntimeException("Element 'CT_Numbering' sholdn't have child element '"+uri+"'!");
		return object;
	}
}
