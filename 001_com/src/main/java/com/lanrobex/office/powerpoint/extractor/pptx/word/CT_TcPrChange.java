/*
 * Records a tracked change to cell properties. setAttributes reads id, author and date in the
 * WordprocessingML main namespace, and a single "tcPr" child becomes a CT_TcPrInner.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcPrChange extends ElementRecord {
	
	public BigInteger id;
	public String author;
	public Date date;
	public CT_TcPrInner tcPr;

	@Override	public void setAttributes(Attributes attrs) throws SAXException {
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id");
		// id and author have no null check. A missing id makes Long.parseLong throw
		// NumberFormatException, and a missing author makes new String throw NullPointerException.
		id = BigInteger.valueOf(Long.parseLong(val));
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author");
		author = new String(val);
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date");
		// date is optional and stays null when absent.
		if (val != null) {date = DateTimeType.parseDateTime(val);}
	}

	@Override	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		if ("tcPr".equals(localname)) {ret = tcPr = new CT_TcPrInner();
		} else {throw new RuntimeException("Element 'CT_TcPrChange' sholdn't have child element '"+localname+"'!");}
		return ret;
	}

}
