/*
 * Parses a theme XML entry into a new ThemeHandler and its relationships part, when present, into
 * a new RelationshipsHandler, each through a namespace-aware SAX parser. parse reads the named
 * entry directly. parseRel derives the _rels sibling path and first looks the entry up in zipFile.
 * It returns null rather than parsing when the archive has no relationships part for the theme.
 * Each call builds its own factory, parser and handler.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ThemeHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ThemeParser extends BaseParser {

	public ThemeParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		ThemeHandler themeHandler = new ThemeHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		// Set before newSAXParser, because only parsers created afterwards take on the setting.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		InputStream zipInputStream = getZipInputStream(fileName);
		parser.parse(zipInputStream, themeHandler);
		zipInputStream.close();

		return themeHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		RelationshipsHandler handler = new RelationshipsHandler();
		// For "ppt/theme/theme1.xml", lastSlash is 9, giving "ppt/theme/" and "theme1.xml" and so
		// the path "ppt/theme/_rels/theme1.xml.rels". A name without "/" gives
		// "_rels/<name>.rels".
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

		// Unlike the other parsers, this one checks for the entry first, because a theme may have
		// no relationships part.
		ZipEntry zipEntry = zipFile.getEntry(sb.toString());
		if (zipEntry != null) {
			InputStream zipInputStream = getZipInputStream(sb.toString());
			parser.parse(zipInputStream, handler);
			zipInputStream.close();
		} else {
			// A null result tells the caller the theme has no relationships part, so callers must
			// check for null before using the handler.
			handler = null;
		}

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
