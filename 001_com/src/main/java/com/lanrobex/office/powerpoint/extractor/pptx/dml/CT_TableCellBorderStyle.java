/*
 * Collects the line styles of a table cell border: eight CT_ThemeableLineStyle fields named after
 * the border line they hold, plus an extension list. Each is created as a child record when its
 * element arrives, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCellBorderStyle extends ElementRecord {
	/**
	 * Each field stays null until its child element appears. A repeated element replaces the
	 * earlier record.
	 */
	public CT_ThemeableLineStyle left;
	public CT_ThemeableLineStyle right;
	public CT_ThemeableLineStyle top;
	public CT_ThemeableLineStyle bottom;
	public CT_ThemeableLineStyle insideH;
	public CT_ThemeableLineStyle insideV;
	public CT_ThemeableLineStyle tl2br;
	public CT_ThemeableLineStyle tr2bl;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		// All eight line names share CT_ThemeableLineStyle, so the element name alone decides
		// which field receives the new record. extLst gets a CT_OfficeArtExtensionList, and any
		// other name throws a RuntimeException that includes the child's name.
		if("left".equals(elementName))
         {
             left = new CT_ThemeableLineStyle();
             return left;
         }
         else if("right".equals(elementName))
         {
             right = new CT_ThemeableLineStyle();
             return right;
         }
         else if("top".equals(elementName))
         {
             top = new CT_ThemeableLineStyle();
             return top;
         }
         else if("bottom".equals(elementName))
         {
             bottom = new CT_ThemeableLineStyle();
             return bottom;
         }
         else if("insideH".equals(elementName))
         {
             insideH = new CT_ThemeableLineStyle();
             return insideH;
         }
         else if("insideV".equals(elementName))
         {
             insideV = new CT_ThemeableLineStyle();
             return insideV;
         }
         else if("tl2br".equals(elementName))
         {
             tl2br = new CT_ThemeableLineStyle();
             return tl2br;
         }
         else if("tr2bl".equals(elementName))
         {
             tr2bl = new CT_ThemeableLineStyle();
             return tr2bl;
         }
         else if ("extLst".equals(elementName))
         {
             extLst = new CT_OfficeArtExtensionList();
             return extLst;
         }
         else
         {
             throw new RuntimeException("Element 'CT_TableCellBorderStyle' sholdn't have child element '" + elementName + "'!");
         }
	}

}
