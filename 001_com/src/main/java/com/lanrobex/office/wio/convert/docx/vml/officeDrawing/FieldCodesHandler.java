/*
 * Captures the text content of a FieldCodes element and forwards it to the consumer, which in
 * OLEObjectHandler stores it on the CT_OLEObject.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;

public class FieldCodesHandler extends OOXMLTextOnlyHandler {
	public interface IFieldCodesConsumer {
		public void addFieldCodes(String s);
	}
	
	public String fieldCodes;
	protected IFieldCodesConsumer parentConsumer;
	
	public FieldCodesHandler(IFieldCodesConsumer consumer){
		super(-6, "FieldCodes");

		if(consumer!=null) parentConsumer=consumer;
		
	}

	@Override
	protected void onText(String content, OOXMLParser parser) throws OOXMLException {
		// Called by the text-only base with the element's text; the field keeps the latest value,
		// and the consumer is notified on each call.
		fieldCodes = content;
        
        parentConsumer.addFieldCodes(fieldCodes);
	}
}
