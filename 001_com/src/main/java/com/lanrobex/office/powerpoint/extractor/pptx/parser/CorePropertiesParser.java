package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.CorePropertiesHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a core properties part (docProps/core.xml) and its relationships part.
 */
public class CorePropertiesParser extends BaseParser {

	public CorePropertiesParser(IZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * A new CorePropertiesHandler for each call, so properties from one parse never leak into
	 * another.
	 */
	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseWith(fileName, new CorePropertiesHandler());
	}

	/**
	 * Relationships use the shared parseRelationships rather than the core properties handler.
	 */
	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseRelationships(fileName);
	}
}
