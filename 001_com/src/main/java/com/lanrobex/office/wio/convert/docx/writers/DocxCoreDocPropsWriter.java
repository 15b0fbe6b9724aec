/*
 * Sets up the coreProperties root element and its namespace declarations. cp is the default
 * namespace, and dc, dcterms, dcmitype and xsi are declared alongside it. writeContent emits
 * nothing, so the element carries only these declarations.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

import java.io.IOException;
import java.util.LinkedList;

public class DocxCoreDocPropsWriter extends OOXMLMainTagWriter {

	protected IDocxDocumentProvider _docx;

	public DocxCoreDocPropsWriter(IDocxDocumentProvider docx) {
		super("coreProperties".getBytes());
		_docx = docx;
		// The default namespace is also added to the list, so it is declared together with the
		// others.
		_namespaces = new LinkedList<>();
		_defaultNamespace = new XMLNamespace("cp",
				"http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		_namespaces.add(_defaultNamespace);
		_namespaces.add(new XMLNamespace("dc", "http://purl.org/dc/elements/1.1/"));
		_namespaces.add(new XMLNamespace("dcterms", "http://purl.org/dc/terms/"));
		_namespaces.add(new XMLNamespace("dcmitype", "http://purl.org/dc/dcmitype/"));
		_namespaces.add(new XMLNamespace("xsi",	"http://www.w3.org/2001/XMLSchema-instance"));	 

	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
}
}
