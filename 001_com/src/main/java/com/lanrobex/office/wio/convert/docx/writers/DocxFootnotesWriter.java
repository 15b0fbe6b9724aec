/*
 * Footnotes variant of DocxNotesWriter. It supplies the footnotes and footnote tag names, reads
 * the footnotes text, and passes special note ids to the provider's footnote setter.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;

public class DocxFootnotesWriter extends DocxNotesWriter {

	public DocxFootnotesWriter(IDocxDocumentProvider docx) {
		super(docx, "footnotes".getBytes(), DocxStrings.DOCXB_footnote);
	}
	
	@Override
	protected IIndexedEditableTextDocument getNotesDocument() {
		return _docx.getWordDocument().getFootnotesText();
	}

	@Override
	protected void setSpecialNote(int type, int i) {
		_docx.setSpecialFootnoteID(type, i);
	}

}
