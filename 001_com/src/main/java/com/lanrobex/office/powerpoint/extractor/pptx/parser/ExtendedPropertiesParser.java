package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.ExtendedPropertiesHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a extended properties part (docProps/app.xml) and its relationships part.
 */
public class ExtendedPropertiesParser extends BaseParser {

	public ExtendedPropertiesParser(IZipFile zipFile) {
		super(zipFile);
	}

	/**
	 * A fresh ExtendedPropertiesHandler for every call, so the values from one app.xml never carry
	 * into another parse.
	 */
	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseWith(fileName, new ExtendedPropertiesHandler());
	}

	/**
	 * Relationships go through the shared parseRelationships, not the extended properties handler.
	 */
	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseRelationships(fileName);
	}
}
