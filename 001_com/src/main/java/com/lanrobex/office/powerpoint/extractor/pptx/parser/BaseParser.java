package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.zip.IZipFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser of one kind of part of a .pptx package: parses a part with its SAX handler, and the
 * relationships part beside it.
 */
public abstract class BaseParser {

	/**
	 * The package is shared with subclasses; this class never closes it.
	 */
	protected IZipFile zipFile;

	public BaseParser(IZipFile zipFile) {
		this.zipFile = zipFile;
	}

	/** Parses the part of the given name (no leading '/') and returns its handler. */
	public abstract DefaultHandler parse(String fileName) throws ParserConfigurationException, SAXException, IOException;

	/** Parses the relationships part of the given part ("a/b.xml" has "a/_rels/b.xml.rels"). */
	public abstract DefaultHandler parseRel(String fileName) throws ParserConfigurationException, SAXException, IOException;

	/** Opens a part of the package; throws FileNotFoundException when the package lacks it. */
	protected InputStream getZipInputStream(String fileName) throws IOException {
		// A missing part throws FileNotFoundException, so callers can tell it apart from a read
		// error.
		ZipEntry entry = zipFile.getEntry(fileName);
		if (entry == null) {
			throw new FileNotFoundException(fileName);
		}
		return zipFile.getInputStream(entry);
	}

	/** Parses a part with the given handler, which it returns. */
	protected DefaultHandler parseWith(String fileName, DefaultHandler handler)
			throws ParserConfigurationException, SAXException, IOException {
		// A new factory is made for each part, and the entity features are set on each one.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// Keeps the parser from loading external entities referenced by the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		} catch (SAXException e) {
			// feature not supported by this parser
		}
		// Handlers receive namespace URIs and local names, not only prefixed names.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		InputStream in = getZipInputStream(fileName);
		// The finally block closes the part's stream even when parsing throws.
		try {
			parser.parse(in, handler);
		} finally {
			in.close();
		}
		// Returns the handler that was passed in, so callers can cast it to its own type.
		return handler;
	}

	/** Parses the relationships part of a part; null when the part has none. */
	protected RelationshipsHandler parseRelationships(String fileName)
			throws ParserConfigurationException, SAXException, IOException {
		// "ppt/slides/slide1.xml" gives "ppt/slides/_rels/slide1.xml.rels". With no slash,
		// lastSlash is -1 and the name becomes "_rels/<name>.rels".
		int lastSlash = fileName.lastIndexOf('/');
		String relsName = fileName.substring(0, lastSlash + 1) + "_rels/" + fileName.substring(lastSlash + 1) + ".rels";
		// A part without relationships gives null rather than the FileNotFoundException of
		// parseWith.
		if (zipFile.getEntry(relsName) == null) {
			return null;
		}
		return (RelationshipsHandler) parseWith(relsName, new RelationshipsHandler());
	}
}
