package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;

/**
 * A docx element whose presence alone means something (a no-break hyphen, a soft hyphen, a note
 * separator): tells the consumer that it was met.
 */
public class EmptyValueHandler extends ValueHandler {

	public interface IEmptyValueConsumer {
		void consumeValue() throws OOXMLException;
	}

	public IEmptyValueConsumer _consumer;

	public EmptyValueHandler(String aTagName, IEmptyValueConsumer consumer) {
		super(aTagName);
		_consumer = consumer;
	}

	/**
	 * The val attribute is ignored, since only the tag's presence counts. Without a consumer the
	 * tag is read and dropped.
	 */
	@Override
	public void HandleValue(String val) throws OOXMLException {
		if (_consumer != null) {
			_consumer.consumeValue();
		}
	}
}
