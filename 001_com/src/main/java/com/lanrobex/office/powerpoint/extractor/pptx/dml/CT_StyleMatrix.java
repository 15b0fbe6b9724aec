/*
 * Parses a style matrix element: an optional name attribute and four child lists for fill, line,
 * effect and background fill styles. Each list record is created on demand and kept in its own
 * field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StyleMatrix extends ElementRecord{
	public String name;
	public CT_FillStyleList fillStyleLst;
	public CT_LineStyleList lnStyleLst;
	public CT_EffectStyleList effectStyleLst;
	public CT_BackgroundFillStyleList bgFillStyleLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val = attributes.getValue("name");
		// name stays null when the attribute is absent.
		if(val != null)
		{
			this.name = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		// Each branch creates a fresh list record and returns it as the handler for that child's
		// contents. A repeated child replaces the previous list, and an unknown name throws.
		if("fillStyleLst".equals(elementName))
		{
			this.fillStyleLst = new CT_FillStyleList();
			return this.fillStyleLst;
		}
		else if("lnStyleLst".equals(elementName))
		{
			this.lnStyleLst = new CT_LineStyleList();
			return this.lnStyleLst;
		}
		else if("effectStyleLst".equals(elementName))
		{
			this.effectStyleLst = new CT_EffectStyleList();
			return this.effectStyleLst;
		}
		else if("bgFillStyleLst".equals(elementName))
		{
			this.bgFillStyleLst = new CT_BackgroundFillStyleList();
			return this.bgFillStyleLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_StyleMatrix' sholdn't have child element '" + elementName + "'!");
		}
	}

}
