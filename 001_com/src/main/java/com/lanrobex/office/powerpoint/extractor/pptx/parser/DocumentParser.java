package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the package's own relationships (_rels/.rels) and finds the parts they name: the main
 * document, the core and extended properties and the thumbnail. The paths it gives are relative to
 * the package root, without a leading '/'.
 */
public class DocumentParser extends BaseParser {

	/**
	 * Types are matched by exact string equality, so a relationship with any other spelling of a
	 * type is not found and gives null.
	 */
	private static final String OFFICE_DOCUMENT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
	private static final String CORE_PROPERTIES = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	private static final String THUMBNAIL = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
	private static final String EXTENDED_PROPERTIES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";

	public DocumentParser(IZipFile zipFile) {
		super(zipFile);
	}

	/** Parses a relationships part of the given name. */
	@Override
	public DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseWith(fileName, new RelationshipsHandler());
	}

	@Override
	public DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException {
		return parseRelationships(fileName);
	}

	/**
	 * The package relationships always sit at _rels/.rels; they are read with parse, which uses a
	 * RelationshipsHandler.
	 */
	public DefaultHandler getDocumentRels() throws ParserConfigurationException, SAXException, IOException {
		return parse("_rels/.rels");
	}

	public String getOfficeDocument(RelationshipsHandler documentRels) {
		return getTarget(documentRels, OFFICE_DOCUMENT);
	}

	public String getCoreProperties(RelationshipsHandler documentRels) {
		return getTarget(documentRels, CORE_PROPERTIES);
	}

	public String getThumbnail(RelationshipsHandler documentRels) {
		return getTarget(documentRels, THUMBNAIL);
	}

	public String getExtendedProperties(RelationshipsHandler documentRels) {
		return getTarget(documentRels, EXTENDED_PROPERTIES);
	}

	/** The target of the first relationship of the type, null if there is none. */
	private static String getTarget(RelationshipsHandler rels, String type) {
		// No handler, or a handler with no parsed root, gives null, the same as a missing
		// relationship.
		if (rels == null || rels.getRoot() == null) {
			return null;
		}
		// The first match wins; later relationships of the same type are ignored.
		for (CT_Relationship rel : ((CT_Relationships) rels.getRoot()).Relationship) {
			// A relationship without a Target is skipped, and the search goes on to the next one.
			if (type.equals(rel.Type) && rel.Target != null) {
				// "/ppt/presentation.xml" becomes "ppt/presentation.xml", the zip entry form; a
				// target without a leading '/' is returned unchanged.
				return rel.Target.startsWith("/") ? rel.Target.substring(1) : rel.Target;
			}
		}
		return null;
	}
}
