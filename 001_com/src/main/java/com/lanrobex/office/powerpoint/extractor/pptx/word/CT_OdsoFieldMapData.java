/*
 * Records one field-mapping entry of a mail-merge source. No attributes are read, and each of six
 * child names creates a new record in its own field and returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OdsoFieldMapData extends ElementRecord {
	public CT_MailMergeOdsoFMDFieldType type;
	public CT_String name;
	public CT_String mappedName;
	public CT_DecimalNumber column;
	public CT_Lang lid;
	public CT_OnOff dynamicAddress;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Each branch replaces any record left by an earlier child of the same name. An unlisted
		// name, null included, throws a RuntimeException whose message contains it.
		if ("type".equals(uri)) {
			type = new CT_MailMergeOdsoFMDFieldType();
			return type;
		} else if ("name".equals(uri)) {
			name = new CT_String();
			return name;
		} else if ("mappedName".equals(uri)) {
			mappedName = new CT_String();
			return mappedName;
		} else if ("column".equals(uri)) {
			column = new CT_DecimalNumber();
			return column;
		} else if ("lid".equals(uri)) {
			lid = new CT_Lang();
			return lid;
		} else if ("dynamicAddress".equals(uri)) {
			dynamicAddress = new CT_OnOff();
			return dynamicAddress;
		}else
			throw new RuntimeException("Element 'CT_OdsoFieldMapData' sholdn't have child element '"+uri+"'!");
	}
}
