/*
 * Captures a hyperlink's attributes as strings and booleans, and its optional snd and extLst
 * children. Attributes absent from the element keep their field defaults. Each present string is
 * copied into a new String.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Hyperlink extends ElementRecord{
	public String id;
	public String invalidUrl;
	public String action;
	public String tgtFrame;
	public String tooltip;
	/**
	 * When their attributes are absent, history defaults to true and highlightClick and endSnd
	 * default to false.
	 */
	public boolean history = true;
	public boolean highlightClick = false;
	public boolean endSnd = false;
	public CT_EmbeddedWAVAudioFile snd;
	public CT_OfficeArtExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = null;
		// The relationship id is looked up by namespace URI and local name, not by qualified name,
		// so it is found whatever prefix the document binds to that namespace.
		temp = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (temp != null){
			id = new String(temp);
		}
		temp = attributes.getValue("invalidUrl");
		if (temp != null){
			invalidUrl = new String(temp);
		}
		temp = attributes.getValue("action");
		if (temp != null){
			action = new String(temp);
		}
		temp = attributes.getValue("tgtFrame");
		if (temp != null){
			tgtFrame = new String(temp);
		}
		temp = attributes.getValue("tooltip");
		if (temp != null){
			tooltip = new String(temp);
		}
		temp = attributes.getValue("history");
		if (temp != null){
			// Accepts true in any letter case, or 1. Any other present value, such as 0 or false,
			// sets the flag to false.
			history = Boolean.parseBoolean(temp) || "1".equals(temp);
		}
		temp = attributes.getValue("highlightClick");
		if (temp != null){
			highlightClick = Boolean.parseBoolean(temp) || "1".equals(temp);
		}
		temp = attributes.getValue("endSnd");
		if (temp != null){
			endSnd = Boolean.parseBoolean(temp) || "1".equals(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("snd".equals(name)){
			snd = new CT_EmbeddedWAVAudioFile();
			temp = snd;
		}else if("extLst".equals(name)){
			extLst = new CT_OfficeArtExtensionList();
			temp = extLst;
		}else{
			throw new RuntimeException("Element 'CT_"+"Hyperlink"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
