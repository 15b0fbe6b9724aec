/*
 * Writes the settings part: a root element declaring a fixed list of namespaces, then a zoom of
 * 100 and a default tab stop of 708, followed by whatever note settings the document provider
 * writes.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;
import java.util.LinkedList;

public class DocxSettingsWriter extends OOXMLMainTagWriter {

	protected IDocxDocumentProvider _docx;

	public DocxSettingsWriter(IDocxDocumentProvider docx) {
		super("settings".getBytes());
		_docx = docx;
		_namespaces = new LinkedList<XMLNamespace>();
		_namespaces.add(new XMLNamespace("o",
				"urn:schemas-microsoft-com:office:office"));
		_namespaces.add(new XMLNamespace("r",
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
		_namespaces.add(new XMLNamespace("m",
				"http://schemas.openxmlformats.org/officeDocument/2006/math"));
		_namespaces.add(new XMLNamespace("v", "urn:schemas-microsoft-com:vml"));
		_namespaces.add(new XMLNamespace("w10",
				"urn:schemas-microsoft-com:office:word"));
		// The w namespace is kept as the default namespace and is also added to the declared list.
		_defaultNamespace = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		_namespaces.add(_defaultNamespace);
		_namespaces.add(new XMLNamespace("sl", "http://schemas.openxmlformats.org/schemaLibrary/2006/main"));
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		// <w:zoom w:percent="100"/>
		((DocxStreamWriter) writer).writeIntAttribute(
				"zoom".getBytes(), "percent".getBytes(), 100);

		// <w:defaultTabStop w:val="708"/>
		((DocxStreamWriter) writer).writeIntAttribute(
				"defaultTabStop".getBytes(), OOXMLStrings.XMLB_val, 708);
		
		// Notes are written last, so the provider's output follows the zoom and tab stop elements
		// inside settings.
		_docx.writeNotes(writer);
	}
}
