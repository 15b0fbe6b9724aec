/*
 * Parses a slide-master XML entry into a new SlideMasterHandler and, on request, the matching
 * relationships part into a new RelationshipsHandler. Both methods open the entry through the
 * archive given to the constructor, parse it with a namespace-aware SAX parser and close the
 * stream before returning the handler. parseRel works from the same part name passed to parse and
 * inserts a "_rels/" folder and a ".rels" suffix to find the relationships entry. No state is kept
 * between calls.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideMasterHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SlideMasterParser extends BaseParser {

	public SlideMasterParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		SlideMasterHandler slideMasterHandler = new SlideMasterHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		// Must come before newSAXParser; a parser already created would not pick up the setting.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();

		InputStream zipInputStream = getZipInputStream(fileName);
		parser.parse(zipInputStream, slideMasterHandler);
		zipInputStream.close();

		return slideMasterHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		RelationshipsHandler handler = new RelationshipsHandler();
		// For "ppt/slideMasters/slideMaster1.xml", lastSlash is 16, so the entry read is
		// "ppt/slideMasters/_rels/slideMaster1.xml.rels". With no "/" the index is -1 and the base
		// sequence is empty.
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

		// The derived entry is opened without checking that it exists, so the part must have a
		// relationships file.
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
