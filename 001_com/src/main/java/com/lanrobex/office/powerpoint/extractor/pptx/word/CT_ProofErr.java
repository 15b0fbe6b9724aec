/*
 * Captures the required type attribute of a proofing-error marker element, which takes no child
 * elements. Any child name makes the handler method throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ProofErr extends ElementRecord {
	public String type;	// [required]
	public CT_ProofErr(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
		String typeIn = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		// Copied with no null check, unlike the optional attributes in CT_Proof.
		this.type		= new String(typeIn);
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ProofErr' sholdn't have child element '"+name+"'!");
	}
}
