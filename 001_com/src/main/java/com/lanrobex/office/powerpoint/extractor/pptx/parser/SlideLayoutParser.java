/*
 * Parses a slide-layout XML entry and its relationships part from the archive, each with a
 * namespace-aware SAX parser, and returns the filled handler. parse feeds the entry named by the
 * caller into a new SlideLayoutHandler. parseRel derives the sibling _rels path from that same
 * name and feeds that entry into a new RelationshipsHandler. Each call builds its own factory,
 * parser and handler, so calls share nothing but the archive given to the constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SlideLayoutParser extends BaseParser {
	
	public SlideLayoutParser(IZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException{
		SlideLayoutHandler slideLayoutHandler=new SlideLayoutHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		// Set before newSAXParser, because a factory setting affects only parsers created after
		// it.
		factory.setNamespaceAware(true);
		SAXParser parser =  factory.newSAXParser();
		
		InputStream zipInputStream = getZipInputStream(fileName);
		// The handler collects its data during this call, so it is complete once parse returns.
		parser.parse(zipInputStream,slideLayoutHandler);
		zipInputStream.close();
		
		return slideLayoutHandler;
	}

	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException{
		
		RelationshipsHandler handler=new RelationshipsHandler();
		// For "ppt/slideLayouts/slideLayout1.xml", lastSlash is 16, which gives the base
		// "ppt/slideLayouts/" and the name "slideLayout1.xml". The result is
		// "ppt/slideLayouts/_rels/slideLayout1.xml.rels". A name without "/" gives -1, an empty
		// base and "_rels/<name>.rels".
		int lastSlash = fileName.lastIndexOf("/");
		CharSequence baseFilePathSequence = fileName.subSequence(0, lastSlash+1);
		CharSequence fileNameSequence = fileName.subSequence(lastSlash+1, fileName.length());
		
		StringBuilder sb = new StringBuilder();
		sb.append(baseFilePathSequence);
		sb.append("_rels/");
		sb.append(fileNameSequence);
		sb.append(".rels");
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		disableExternalEntities(factory);
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		
		
		// No check is made that the relationships entry exists, so callers should pass only parts
		// that have one.
		InputStream zipInputStream = getZipInputStream(sb.toString());
		parser.parse(zipInputStream,handler);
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
