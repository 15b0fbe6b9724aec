/*
 * Gathers the children of an ODSO element that describes a mail-merge data source. Six child names
 * map to single records, where a repeat overwrites the previous record and the method returns at
 * once. fieldMapData and recipientData accumulate in lists in document order and share the final
 * return. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Odso extends ElementRecord {
	public CT_String udl;
	public CT_String table;
	public CT_Rel src;
	public CT_DecimalNumber colDelim;
	public CT_OnOff fHdr;
	public CT_MailMergeSourceType type;
	public List<CT_OdsoFieldMapData> fieldMapData = new ArrayList<CT_OdsoFieldMapData>();
	public List<CT_Rel> recipientData = new ArrayList<CT_Rel>();
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// This stays null only on paths that return early or throw, so the closing return hands
		// back the list entry just created.
		ElementRecord object = null;
		if ("udl".equals(uri)) {
			udl = new CT_String();
			return udl;
		} else if ("table".equals(uri)) {
			table = new CT_String();
			return table;
		} else if ("src".equals(uri)) {
			src = new CT_Rel();
			return src;
		} else if ("colDelim".equals(uri)) {
			colDelim = new CT_DecimalNumber();
			return colDelim;
		} else if ("type".equals(uri)) {
			type = new CT_MailMergeSourceType();
			return type;
		} else if ("fHdr".equals(uri)) {
			fHdr = new CT_OnOff();
			return fHdr;
		} else if ("fieldMapData".equals(uri)) {
			object = new CT_OdsoFieldMapData();
			this.fieldMapData.add((CT_OdsoFieldMapData)object);
		} else if ("recipientData".equals(uri)) {
			object = new CT_Rel();
			this.recipientData.add((CT_Rel)object);
		}else
			throw new RuntimeException("Element 'CT_Odso' sholdn't have child element '"+uri+"'!");
		return object;
	}
}
