/*
 * Parses a table-styles XML entry into a new TableStyleHandler and, separately, the matching
 * relationships part into a new RelationshipsHandler. Each method sets up a namespace-aware SAX
 * parser, streams the entry from the archive given to the constructor, closes the stream and
 * returns the handler. The relationships name comes from the part name by placing "_rels/" before
 * its last segment and appending ".rels". Nothing is kept between calls.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.TableStyleHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TableStylesParser extends BaseParser {

	public TableStylesParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		TableStyleHandler tableStyleHandler = new TableStyleHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		// Applied before newSAXParser so that the parser created next is namespace-aware.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();

		InputStream zipInputStream = getZipInputStream(fileName);
		parser.parse(zipInputStream, tableStyleHandler);
		zipInputStream.close();

		return tableStyleHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		RelationshipsHandler handler = new RelationshipsHandler();
		// For "ppt/tableStyles.xml", lastSlash is 3, so the entry read is
		// "ppt/_rels/tableStyles.xml.rels". A name with no "/" gives lastSlash -1, so the
		// substring from 0 to 0 is empty.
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

		// The relationships entry is opened without a presence check, so the part must have one.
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
