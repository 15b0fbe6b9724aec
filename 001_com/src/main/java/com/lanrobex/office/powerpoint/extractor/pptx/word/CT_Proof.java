/*
 * Holds the spelling and grammar attributes of a proofing-state element, both read from the
 * WordprocessingML main namespace. The element allows no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Proof extends ElementRecord {
	public String spelling;	// [optional]
	public String grammar;	// [optional]
	public CT_Proof(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
		// A missing attribute leaves its field null, so callers must treat null as absent rather
		// than as an empty value.
		String spellingIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spelling");
		if(spellingIn!=null)
			this.spelling		= new String(spellingIn);
		String grammarIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "grammar");
		if(grammarIn!=null)
			this.grammar		= new String(grammarIn);
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Proof' sholdn't have child element '"+name+"'!");
	}
}
