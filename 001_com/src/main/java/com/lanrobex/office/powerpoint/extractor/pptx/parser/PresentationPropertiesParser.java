package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.PresentationPropertiesHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses presentation properties entries; these have no relationships part, so parseRel returns
 * nothing.
 */
public class PresentationPropertiesParser extends BaseParser {

	public PresentationPropertiesParser(IZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * Parses the given entry of the archive and returns the
	 * PresentationPropertiesHandler that collected its properties.
	 */
	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		// One factory, parser and handler per call, so no parsing state is shared between calls.
		SAXParserFactory factory = null;
		SAXParser parser = null;
		PresentationPropertiesHandler propertiesHandler = null;

		factory = SAXParserFactory.newInstance();
		// External entities are disabled before the parser is built, so the parser created from
		// this factory carries the setting.
		disableExternalEntities(factory);
		propertiesHandler = new PresentationPropertiesHandler();
		parser = factory.newSAXParser();
		factory.setNamespaceAware(true);
		// The stream is closed only after parse returns normally; if parsing throws, it is left to
		// the caller's exception path.
		InputStream zipInputStream = getZipInputStream(fileName);
		parser.parse(zipInputStream, propertiesHandler);
		zipInputStream.close();
		return propertiesHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		// Presentation properties are read without a relationships part, so callers get null here
		// and must check for it.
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
