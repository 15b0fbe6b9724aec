/*
 * Record for a background-removal effect. setAttributes reads four required integer edges. Each
 * foregroundMark or backgroundMark child becomes a new mark record appended to its list in
 * document order, with no limit and with duplicates kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectBackgroundRemoval extends ElementRecord {
	/**
	 * Both lists start empty and are never reassigned here, so they are never null even when no
	 * marks appear.
	 */
	public List<CT_PictureEffectBackgroundRemovalForegroundMark> foregroundMark = new ArrayList<CT_PictureEffectBackgroundRemovalForegroundMark>();
	public List<CT_PictureEffectBackgroundRemovalBackgroundMark> backgroundMark = new ArrayList<CT_PictureEffectBackgroundRemovalBackgroundMark>();

	public int t;

	public int b;

	public int l;

	public int right;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// All four attributes are required. A missing one passes null to Integer.parseInt and
		// throws NumberFormatException, and so does non-integer text.
		t = Integer.parseInt(attributes.getValue("", "t"));
		b = Integer.parseInt(attributes.getValue("", "b"));
		l = Integer.parseInt(attributes.getValue("", "l"));
		// The r attribute is stored in the field named right.
		right = Integer.parseInt(attributes.getValue("", "r"));
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		ElementRecord res;
		if("foregroundMark".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			CT_PictureEffectBackgroundRemovalForegroundMark tmp=new CT_PictureEffectBackgroundRemovalForegroundMark();
			foregroundMark.add(tmp);
			res = tmp;
		}else if("backgroundMark".equals(localName) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)){
			CT_PictureEffectBackgroundRemovalBackgroundMark tmp=new CT_PictureEffectBackgroundRemovalBackgroundMark();
			backgroundMark.add(tmp);
			res = tmp;
		}else{
			throw new RuntimeException("Element 'CT_PictureEffectBackgroundRemoval' sholdn't have child element '"+ localName+"'!");	
		}
		return res;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
