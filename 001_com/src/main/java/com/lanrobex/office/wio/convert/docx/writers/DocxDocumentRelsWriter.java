package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.rels.DocxBaseRels;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Writes the relationships part of the document or of a header, footer or notes part, from the
 * relationships the part's rels hold.
 */
public class DocxDocumentRelsWriter extends OOXMLMainTagWriter {
	protected DocxBaseRels _rels;

	public DocxDocumentRelsWriter(DocxBaseRels rels) {
		super(OOXMLStrings.XMLB_Relationships);
		// Each writer gets its own list, and it declares only this default namespace.
		_namespaces = new LinkedList<XMLNamespace>();
		// The package relationships namespace is declared as the default with an empty prefix, so
		// the tags are written unprefixed.
		_defaultNamespace = new XMLNamespace("", "http://schemas.openxmlformats.org/package/2006/relationships");
		_namespaces.add(_defaultNamespace);
		_rels = rels;
	}

	@Override
	public void writeContent(OOXMLStreamWriter stream) throws IOException {
		// The rels write their own entries; this writer only supplies the Relationships root
		// around them.
		_rels.writeRelationships(stream);
	}
}
