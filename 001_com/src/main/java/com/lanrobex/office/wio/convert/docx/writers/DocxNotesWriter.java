package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.io.IOException;

/**
 * NotesWriter is a base class for various 'note' writers such as footnotes or endnotes. 
 */

public abstract class DocxNotesWriter extends DocxTextWriter {

	/** xml tag ID for note text */
	protected byte[] _noteTag;

	/**
	 * Constructs note writer object.
	 * @param docx Writer provider.
	 * @param notesTag Tag for note container
	 * @param noteTag Tag for a note 
	 */
	public DocxNotesWriter(IDocxDocumentProvider docx, byte[] notesTag, byte[] noteTag) {
		// The notes tag wraps the whole part; each note gets its own note tag inside it.
		super(docx, notesTag);
		_noteTag = noteTag;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// Notes are written in index order, and that index becomes each note's id attribute.
		IIndexedEditableTextDocument ft = getNotesDocument();
		int numFootnotes = ft.getNumItems();
		// Running total of text lengths of earlier notes; e.g. notes of 5 and 8 characters give
		// the third note a start of 13.
		int globalPosition = 0;
		for (int k1 = 0; k1 < numFootnotes; k1++) {
			ElementProperties ftnProps = ft.getDocumentProperties(k1);
			
			IEditableTextDocument ftnDoc = ft.getDocumentAt(k1);
			// The paragraph writer and _text must point at the current note before writeText, or
			// the previous note's content would be used.
			_paragraphWriter.setDocument(ftnDoc);
			_text = ftnDoc;
			_paragraphWriter.setGlobalPosition(globalPosition);

			writer.startAttributedTag(_noteTag);
			if (ftnProps != null) { // apply the special note type, if any
				IntProperty prop = (IntProperty) ftnProps.getProperty(1500);
				if (prop != null) {
					// Only 1, 2 and 3 set a type and get marked special; other values write a
					// plain note.
					switch (prop.getValue()) {
					case 1:
						writer.writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_separator);
						setSpecialNote(1, k1);
						break;
					case 2:
						writer.writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_continuationSeparator);
						setSpecialNote(2, k1);
						break;
					case 3:
						writer.writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_continuationNotice);
						setSpecialNote(3, k1);
						break;
					}
				}
			}
			// The id follows any type attribute and must come before the start tag is closed.
			writer.writeIntAttribute(DocxStrings.XMLB_id, k1);
			// No attribute may be written after this point.
			writer.endAttributedStartTag(); // tag content

			int l = ftnDoc.getTextLength();
			writeText(writer, 0, l);

			// Advanced after the note is written, so the next note starts where this one ended.
			globalPosition += l;
			writer.endTag(_noteTag); // close tag
		}
	}

	/**
	 * Overridable function that fetches indexable document of notes.
	 * @return Indexed document of notes.
	 */
	protected abstract IIndexedEditableTextDocument getNotesDocument();

	/**
	 * Overridable function that marks a note in the document as a special note.
	 * @param ident Special note type: 1 separator, 2 continuation separator,
	 * 3 continuation notice.
	 * @param index Note index.
	 */
	protected abstract void setSpecialNote(int ident, int index);

}
