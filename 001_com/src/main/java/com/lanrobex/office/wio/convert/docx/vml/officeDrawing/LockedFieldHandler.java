/*
 * Captures the text content of a LockedField element and forwards it to the consumer, which in
 * OLEObjectHandler stores it as the object's LockedField.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;

public class LockedFieldHandler extends OOXMLTextOnlyHandler {
	public interface ILockedFieldConsumer {
		public void addLockedField(String s);
	}
	
	public String lockedField;
	protected ILockedFieldConsumer parentConsumer;
	public LockedFieldHandler(ILockedFieldConsumer consumer){
		super(-6, "LockedField");

		if(consumer!=null) parentConsumer=consumer;
		
	}

	@Override
	protected void onText(String content, OOXMLParser parser) throws OOXMLException {
		// The text-only base supplies the element's text here; the field keeps the latest value,
		// and the consumer is notified on each call.
		lockedField = content;
        
        parentConsumer.addLockedField(lockedField);
	}
}
