/*
 * Reads the [Content_Types].xml entry of a zip and records each Default and Override element into
 * a ContentTypes object. Parse finds the entry and hands its stream to the inherited parse loop,
 * which uses the handler from createBaseHandler for the Types root. That handler's start callback
 * sees each child of the root and writes into the shared table through the enclosing parser's _ct.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.util.zip.ZipEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContentTypesParser extends OOXMLZipParser {

	class ContentTypesHandler extends OOXMLFixedTagHandler {
		public ContentTypesHandler() {
			super("Types");
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes attributes)
				throws SAXException {
			// Despite its name, the parameter holds the element name, and it must equal exactly
			// "Override" or "Default" to be recorded.
			if (namespaceURI.compareTo("Override") == 0) {
				String partName = attributes.getValue("PartName");
				String contentType = attributes.getValue("ContentType");
				// An entry missing either attribute is dropped without error.
				if (partName != null && contentType != null) {
					_ct.addOverride(partName, contentType);
				}
				// Every child, recorded or not, goes to StartUnknownTag, the same call used for
				// unrecognised names.
				parser.StartUnknownTag();
			} else if (namespaceURI.compareTo("Default") == 0) {
				String extenstion = attributes.getValue("Extension");
				String contentType = attributes.getValue("ContentType");
				if (extenstion != null && contentType != null) {
					_ct.addDefault(extenstion, contentType);
				}
				parser.StartUnknownTag();
			} else {
				parser.StartUnknownTag();
			}
		}
	}

	/**
	 * Target table; the inner handler reaches it through the enclosing parser instance.
	 */
	ContentTypes _ct;

	public ContentTypesParser(IZipFile zipFile, ContentTypes ct) {
		super(zipFile);
		_ct = ct;
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return null;
	}

	public void Parse() throws Exception {
		ZipEntry entry = zip.getEntry("[Content_Types].xml");
		// A package without the part fails with OOXMLStreamMissing before any parsing starts.
		if (entry == null) {
			throw new OOXMLStreamMissing();
		}
		super.Parse(zip.getInputStream(entry), null);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return new ContentTypesHandler();
	}
}
