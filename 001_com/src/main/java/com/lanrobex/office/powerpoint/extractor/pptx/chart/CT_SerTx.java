/*
 * Records which of two child forms an element carries: a "strRef" child becomes a CT_StrRef and a
 * "v" child becomes an ST_XstringType, each kept in its own field. It reads no attributes and
 * throws for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SerTx extends ElementRecord{
	public CT_StrRef strRef;
	public ST_XstringType v;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		// Nothing here stops both children from being set together; a repeated name replaces the
		// earlier record.
		if ("strRef".equals(name))
		{
			strRef = new CT_StrRef();
			item = strRef;
		}
		else if ("v".equals(name))
		{
			v = new ST_XstringType();
			item = v;
		}
		else
		{
			throw new RuntimeException("Element 'CT_SerTx' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
