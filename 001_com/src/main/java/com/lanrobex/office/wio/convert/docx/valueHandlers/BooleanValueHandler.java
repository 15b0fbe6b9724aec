package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

/**
 * Parses an element's value as an on/off value (no value: on) and forwards it to the consumer.
 */
public class BooleanValueHandler extends ValueHandler {

	public interface IBooleanValueConsumer {
		void consumeValue(OOXMLBooleanValue value) throws OOXMLException;
	}

	/**
	 * The consumer is public and may be null. When it is null, the value is neither parsed nor
	 * passed on.
	 */
	public IBooleanValueConsumer _consumer;

	public BooleanValueHandler(String aTagName, IBooleanValueConsumer consumer) {
		super(aTagName);
		_consumer = consumer;
	}

	@Override
	public void HandleValue(String val) throws OOXMLException {
		if (_consumer != null) {
			// A new value object is made per element, so a consumer may keep it.
			OOXMLBooleanValue value = new OOXMLBooleanValue();
			value.InitFormString(val);
			_consumer.consumeValue(value);
		}
	}
}
