/*
 * Parses a single slide's XML entry into a new SlideHandler and its relationships part into a new
 * RelationshipsHandler, each through a namespace-aware SAX parser. parse reads the entry exactly
 * as named. parseRel turns the same slide name into the path of its _rels sibling before reading.
 * Every call creates its own factory, parser and handler and closes the entry stream before
 * returning the handler, so calls are independent of one another.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SlideParser extends BaseParser {

	public SlideParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		SlideHandler slideHandler = new SlideHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		// The factory is made namespace-aware before the parser is built, so the handler receives
		// namespace URIs and local names.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();

		InputStream zipInputStream = getZipInputStream(fileName);
		parser.parse(zipInputStream, slideHandler);
		zipInputStream.close();

		return slideHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		System.gc();
		RelationshipsHandler handler = new RelationshipsHandler();
		// For "ppt/slides/slide1.xml", lastSlash is 10, which splits the name into "ppt/slides/"
		// and "slide1.xml". The relationships entry becomes "ppt/slides/_rels/slide1.xml.rels". A
		// name with no "/" maps to "_rels/<name>.rels" at the archive root.
		int lastSlash = fileName.lastIndexOf("/");
		CharSequence baseFilePathSequence = fileName.subSequence(0,
				lastSlash + 1);
		CharSequence fileNameSequence = fileName.subSequence(lastSlash + 1,
				fileName.length());

		StringBuilder sb = new StringBuilder();
		sb.append(baseFilePathSequence);
		sb.append("_rels/");
		sb.append(fileNameSequence);
		sb.append(".rels");

		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();

		// Opened without a presence check, so the caller must know the slide has a relationships
		// entry.
		InputStream zipInputStream = getZipInputStream(sb.toString());
		parser.parse(zipInputStream, handler);
		zipInputStream.close();

		return handler;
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
