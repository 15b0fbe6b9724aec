package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;

/**
 * Forwards an element's value as text to the consumer.
 */
public class StringValueHandler extends ValueHandler {

	public interface IStringValueConsumer {
		void consumeValue(OOXMLStringValue value) throws OOXMLException;
	}

	public IStringValueConsumer _consumer;

	public StringValueHandler(String aTagName, IStringValueConsumer consumer) {
		super(aTagName);
		_consumer = consumer;
	}

	@Override
	public void HandleValue(String val) throws OOXMLException {
		// Without a consumer no OOXMLStringValue is built. A new value is made for each tag, so a
		// consumer may keep it without a later tag overwriting it.
		if (_consumer != null) {
			OOXMLStringValue value = new OOXMLStringValue();
			value.InitFormString(val);
			_consumer.consumeValue(value);
		}
	}
}
