/*
 * Holds header and footer settings: three boolean flags read from attributes and up to six text
 * children for odd, even and first pages. The constructor sets the flag defaults, setAttributes
 * overrides only those attributes present, and getHandlerWithSetMember builds the text record for
 * each child name and returns it to be filled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HeaderFooter extends ElementRecord{
	public ST_XstringType oddHeader;
	public ST_XstringType oddFooter;
	public ST_XstringType evenHeader;
	public ST_XstringType evenFooter;
	public ST_XstringType firstHeader;
	public ST_XstringType firstFooter;
	
	public boolean alignWithMargins;
	public boolean differentOddEven;
	public boolean differentFirst;
	
	public CT_HeaderFooter(){
		alignWithMargins = true; //default = true
		differentOddEven = false;//default = false
		differentFirst = false;  //default = false
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// Each flag follows one rule: Boolean.parseBoolean accepts "true" in any letter case, and
		// "1" is also taken as true. So "TRUE" and "1" give true, while "0", "false" or "yes" give
		// false. An absent attribute leaves the constructor default untouched.
		String value = null;
		value = attributes.getValue("", "alignWithMargins");
		if(value != null)
			alignWithMargins = Boolean.parseBoolean(value) || "1".equals(value) ?  true : false;
		
		value = attributes.getValue("", "differentOddEven");
		if(value != null)
			differentOddEven = Boolean.parseBoolean(value) || "1".equals(value) ?  true : false;
		
		value = attributes.getValue("", "differentFirst");
		if(value != null)
			differentFirst = Boolean.parseBoolean(value) || "1".equals(value) ?  true : false;
	}
	/**
	 * A repeated child name overwrites the earlier text record, and any name other than the six
	 * page variants throws a RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		 if("oddHeader".equals(name)) {
			oddHeader = new ST_XstringType();
			ret = oddHeader;
		}else if("oddFooter".equals(name)) {
			oddFooter = new ST_XstringType();
			ret = oddFooter;
		}else if("evenHeader".equals(name)) {
			evenHeader = new ST_XstringType();
			ret = evenHeader;
		}else if("evenFooter".equals(name)) {
			evenFooter = new ST_XstringType();
			ret = evenFooter;
		}else if("firstHeader".equals(name)) {
			firstHeader = new ST_XstringType();
			ret = firstHeader;
		}else if("firstFooter".equals(name)) {
			firstFooter = new ST_XstringType();
			ret = firstFooter;
		}else 
			throw new RuntimeException("Element 'CT_HeaderFooter' sholdn't have child element '" + name + "'!");
		
		return ret;
	}
}
