/*
 * Collects the CT_Div children of a divs container in arrival order; the only accepted child name
 * is div, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Divs extends ElementRecord{
	public List<CT_Div> div = new ArrayList<CT_Div>();
	
	public CT_Divs(){
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		// Each div child appends a fresh CT_Div and returns that same object; any other name,
		// including null, throws RuntimeException.
		if("div".equals(localName)){
			CT_Div tmp = new CT_Div();
			div.add(tmp);
			return tmp;
		}
		else{
			throw new RuntimeException("Element 'CT_Divs' sholdn't have child element " + "'" + localName + "'!");
		}
	}
}
