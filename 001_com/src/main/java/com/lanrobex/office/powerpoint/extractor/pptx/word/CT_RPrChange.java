/*
 * Records a tracked change to run formatting. setAttributes reads the change id, author and
 * optional date, and the single rPr child becomes a CT_RPrOriginal holding the earlier formatting.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RPrChange extends ElementRecord {
	public BigInteger id;	// [required]
	public String author;	// [required]
	public Date date;	// [optional]
	public CT_RPrOriginal rPr;
	public CT_RPrChange(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
		String idIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// The id goes through Long.parseLong, so text such as 42 gives BigInteger 42. A missing,
		// non-numeric or beyond-long value throws before author and date are read.
		this.id		= BigInteger.valueOf(Long.parseLong(idIn));
		String authorIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		this.author		= new String(authorIn);
		String dateIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		// A missing date leaves the field null, and present text is converted by
		// DateTimeType.parseDateTime.
		if(dateIn!=null)
			this.date		= DateTimeType.parseDateTime(dateIn);
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rPr".equals(name)) {
			rPr	= new CT_RPrOriginal();
			return rPr;
		}
		throw new RuntimeException("Element 'CT_RPrChange' sholdn't have child element '"+name+"'!");
	}
}
