/*
 * Turns element text handed to HandleValue into an OOXMLIntegerValue and passes it to the consumer
 * supplied at construction.
 */
package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;

public class IntegerValueHandler extends ValueHandler
{

    public interface IIntegerValueConsumer {
        void consumeValue(OOXMLIntegerValue value) throws OOXMLException;
    }

    public IIntegerValueConsumer _consumer;

    public IntegerValueHandler(String aTagName, IIntegerValueConsumer consumer)
    {
        super(aTagName);
        _consumer = consumer;
    }

    @Override
    public void HandleValue(String val) throws OOXMLException {
        // With a null consumer the text is never parsed, so a malformed value raises no error in
        // that case.
        if(_consumer != null)
        {
            OOXMLIntegerValue value = new OOXMLIntegerValue();
            value.InitFormString(val);
            _consumer.consumeValue(value);
        }
    }
}
