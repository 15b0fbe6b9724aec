/*
 * Records a placeholder element parsed from WordprocessingML. It reads no attributes and accepts
 * only a docPart child, which it creates, keeps and hands back for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Placeholder extends ElementRecord {
	public CT_String docPart;
	public CT_Placeholder(){
		 
	}
	
	public void setAttributes(Attributes attributes) throws SAXException{
	
	
	}
	
 
	public ElementRecord getHandlerWithSetMember(String name) {
		if("docPart".equals(name)) {
			docPart	= new CT_String();
			return docPart;
		}
		throw new RuntimeException("Element 'CT_Placeholder' sholdn't have child element '"+name+"'!");
	}
}
