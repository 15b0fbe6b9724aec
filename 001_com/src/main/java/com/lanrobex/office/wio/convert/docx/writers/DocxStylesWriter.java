/*
 * Produces the root styles element of a WordprocessingML styles part. The constructor declares the
 * relationship namespace under prefix r and the main namespace under w, making w the default.
 * writeContent then emits the document defaults followed by the style list, each handled by a
 * helper writer built from the same document provider.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;
import java.util.LinkedList;

public class DocxStylesWriter extends OOXMLMainTagWriter {


	DocxDocDefaultsWriter _docDefaults;
	DocxStyleWriter _styleWriter;

	public DocxStylesWriter(IDocxDocumentProvider docx) {
		super("styles".getBytes()); //$NON-NLS-1$
		_namespaces = new LinkedList<XMLNamespace>();
		_namespaces.add(new XMLNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
		_defaultNamespace = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		_namespaces.add(_defaultNamespace);
		
		_docDefaults = new DocxDocDefaultsWriter(docx);
		_styleWriter = new DocxStyleWriter(docx);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException,
			OOXMLException {
		// Defaults go first because the schema places docDefaults before any style element.
		_docDefaults.write(writer);
		_styleWriter.writeStyles(writer);
	}

}
