package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.PresentationHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a presentation part (ppt/presentation.xml) and its relationships part.
 */
public class PresentationParser extends BaseParser {

	public PresentationParser(IZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * A new PresentationHandler for each call; the handler returned holds only what this file
	 * contained.
	 */
	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseWith(fileName, new PresentationHandler());
	}

	/**
	 * Relationships go through the shared parseRelationships, not the presentation handler.
	 */
	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseRelationships(fileName);
	}
}
