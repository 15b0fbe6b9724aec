/*
 * Base for named tag writers that need the document provider. Each constructor hands the tag name
 * (and optionally a shortcut) to OOXMLNamedTagWriter and keeps the provider in _docx for
 * subclasses.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLNamedTagWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;

public abstract class DocxCommonTagWriter extends OOXMLNamedTagWriter {
	
	protected IDocxDocumentProvider _docx; 

	public DocxCommonTagWriter(byte[] name, IDocxDocumentProvider docx) {
	    super(name);
	    _docx = docx;
    }

	public DocxCommonTagWriter(byte[] name, byte[] shortcut,
            IDocxDocumentProvider docx) {
	    super(name, shortcut);
	    _docx = docx;
    }
	
}
