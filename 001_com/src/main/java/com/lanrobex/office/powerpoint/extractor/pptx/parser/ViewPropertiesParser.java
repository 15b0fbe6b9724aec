/*
 * Parses a view-properties XML entry with SAX into a new ViewPropertiesHandler and returns it.
 * parseRel returns null for any name, so only parse yields data. Each call creates its own
 * factory, parser and handler, and the entry stream is closed after parsing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.ViewPropertiesHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ViewPropertiesParser extends BaseParser {

	public ViewPropertiesParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = null;
		SAXParser parser = null;
		ViewPropertiesHandler propertiesHandler = null;

		factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);

		// A new handler per call keeps properties from earlier parses out of the result.
		propertiesHandler = new ViewPropertiesHandler();
		parser = factory.newSAXParser();
		factory.setNamespaceAware(true);
		InputStream zipInputStream = getZipInputStream(fileName);

		parser.parse(zipInputStream, propertiesHandler);
		// The stream is closed once parse returns; the handler keeps the data it collected.
		zipInputStream.close();
		return propertiesHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		// Returns null for every name, so callers that call parseRel generically must handle null.
		return null;
	}

	// Keeps the parser from loading external entities referenced by the document.
	private static void disableExternalEntities(SAXParserFactory factory) {
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		} catch (SAXException e) {
			// feature not supported by this parser
		}
	}

}
