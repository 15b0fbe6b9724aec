/*
 * Sequence handler for a text run, built from the given value, holding a _text string and
 * expecting no namespaces.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class TextRunHandler extends OOXMLSequenceHandler {

    protected String _text;

    public TextRunHandler(String value) {
        super(value);
    }

    @Override
    public boolean expectNameSpaces() {
        return false;
    }
}
