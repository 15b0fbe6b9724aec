/*
 * Endnotes variant of DocxNotesWriter. It supplies the endnotes and endnote tag names, uses the
 * endnotes text as the source, and passes special note ids to the provider's endnote setter.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;

public class DocxEndnotesWriter extends DocxNotesWriter {

    public DocxEndnotesWriter(IDocxDocumentProvider docx) {
        super(docx, "endnotes".getBytes(), DocxStrings.DOCXB_endnote);
    }

    @Override
    protected IIndexedEditableTextDocument getNotesDocument() {
        return _docx.getWordDocument().getEndnotesText();
    }

    @Override
    protected void setSpecialNote(int type, int i) {
        _docx.setSpecialEndnoteID(type, i);
    }

}
