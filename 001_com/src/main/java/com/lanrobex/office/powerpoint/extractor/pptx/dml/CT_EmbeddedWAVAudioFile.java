/*
 * Holds the attributes of an element that points to an embedded WAV sound. It accepts no child
 * elements, so any child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EmbeddedWAVAudioFile extends ElementRecord {

	public String embed;
	public String name;
	public boolean builtIn = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		
		strValue = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		// embed is read by namespace and local name, and it is required: if the attribute is
		// missing, the String copy throws NullPointerException.
		embed = new String(strValue);
		
		strValue = attrs.getValue("name");
		if(strValue != null) {
			name = new String(strValue);
		} 
		
		strValue = attrs.getValue("builtIn");
		if(strValue != null) {
			// "true" in any case or "1" gives true, and other text gives false; an absent
			// attribute keeps the default false.
			builtIn = Boolean.parseBoolean(strValue) || "1".equals(strValue);
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_EmbeddedWAVAudioFile' sholdn't have child element '" + localName + "'!");
	}
}
