/*
 * Reads the typeface, pitchFamily and charset attributes of a font element. It reports them to its
 * consumer in a single callback, together with the tag name after StripTagName. The element has
 * only attributes, so all the work happens at tag start, before the superclass handles the tag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class TextFontHandler extends OOXMLFixedTagAttrOnlyHandler {
    public interface ITextFontConsumer {
        void consumeFont(String tagName, String typeFace, String pitchFamily, String charset);
    }

    public TextFontHandler(ITextFontConsumer consumer) {
        super(-1000, null);
        _consumer = consumer;
    }

    ITextFontConsumer _consumer;

    @Override
    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        String name = StripTagName(tagName, parser);

        String typeface = getAttribute(attributes, "typeface", parser);
        String pitchFamily = getAttribute(attributes, "pitchFamily", parser);
        String charset = getAttribute(attributes, "charset", parser);

        _consumer.consumeFont(name, typeface, pitchFamily, charset);
        super.StartParsingTag(tagName, attributes, parser);
    }

}
