/*
 * Reads one XML entry of a ZipFile with SAX into a new PropertiesHandler and keeps that handler
 * for later retrieval. parse must run before getProperties returns anything other than null, and
 * each successful call replaces the handler kept by the previous one. Unlike the parsers built on
 * BaseParser, it holds the ZipFile itself and leaves its factory namespace-unaware.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.PropertiesHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PropertiesParser {

	/**
	 * Set only once a parse call has finished without an exception, so a parse that throws leaves
	 * the handler from the earlier call in place.
	 */
	private PropertiesHandler propertiesHandler;
	private ZipFile zipFile;
	
	public PropertiesParser(ZipFile zipFile) {
		this.zipFile = zipFile;
	}

	public void parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = null;
		SAXParser parser = null;
		PropertiesHandler propertiesHandler = null;

		factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);

		// A fresh handler per call keeps data from different entries from mixing in one handler.
		propertiesHandler = new PropertiesHandler();
		parser = factory.newSAXParser();
		parser.parse(getZipInputStream(fileName), propertiesHandler);
		
		// Assigned only after parse returns, so the field never holds a half-filled handler.
		this.propertiesHandler = propertiesHandler;

	}
	
	public PropertiesHandler getProperties() {
		return propertiesHandler;
	}
	
	
	/**
	 * The name must match an entry in the archive, because getEntry returns null for an unknown
	 * name and ZipFile.getInputStream throws on a null entry.
	 */
	public InputStream getZipInputStream(String fileName) throws IOException{
		ZipEntry zipEntry = zipFile.getEntry(fileName);
		return zipFile.getInputStream(zipEntry);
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
