package com.welravio.rcs.template.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a template message (XML): each element's text by the element's name ("templateid", "remark10",
 * "btntype1", "btnaction1", "androidUri"…); "" for an element without text.
 */
public class TemplateParser {

    public static HashMap<String, String> parse(InputStream in)
            throws ParserConfigurationException, IOException, SAXException {
        final HashMap<String, String> fields = new HashMap<>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.newSAXParser().parse(in, new DefaultHandler() {
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                text.setLength(0);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (!fields.containsKey(qName)) {
                    fields.put(qName, text.toString());
                }
                text.setLength(0);
            }
        });
        return fields;
    }
}
