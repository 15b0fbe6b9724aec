package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.CommentHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a slide's comments part and its relationships part.
 */
public class CommentParser extends BaseParser {

	public CommentParser(IZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * Each call gets its own CommentHandler, so comments parsed from one slide never mix with
	 * another slide's.
	 */
	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseWith(fileName, new CommentHandler());
	}

	/**
	 * The relationships part is read by the shared parseRelationships, whatever the part type.
	 */
	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseRelationships(fileName);
	}
}
