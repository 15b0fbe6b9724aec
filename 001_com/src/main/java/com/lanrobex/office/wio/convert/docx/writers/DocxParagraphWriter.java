package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;

import java.io.IOException;

/**
 * Writes one paragraph of a text as a w:p: its properties (with its mark's run properties, and
 * the section's properties where a section, not the last, ends with it), then a w:r per span
 * with the span's properties and its text; tabs and line breaks become w:tab and w:br, the
 * model's private marks (U+E000 to U+F8FF) are left out.
 */
public class DocxParagraphWriter {
	private static final byte[] XML = "xml".getBytes();
	private static final byte[] PRESERVE = "preserve".getBytes();

	protected final IDocxDocumentProvider _docx;
	protected IEditableTextDocument _text;
	/** Where this text starts in the document's story positions (notes, comments, headers). */
	protected int _globalPosition;
	protected int _currentSectionEnd = -1;

	public DocxParagraphWriter(IDocxDocumentProvider docx, IEditableTextDocument text) {
		_docx = docx;
		_text = text;
	}

	public void setDocument(IEditableTextDocument text) {
		_text = text;
	}

	public void setGlobalPosition(int globalPosition) {
		_globalPosition = globalPosition;
	}

	public void setCurrentSectionEnd(int sectionEnd) {
		_currentSectionEnd = sectionEnd;
	}

	/** Writes the paragraph at start; returns where the next paragraph starts. */
	public int writeParagraphAt(int start, OOXMLStreamWriter writer) throws IOException, OOXMLException {
		int end = start + Math.max(1, _text.howLongIsElementAt(start, ElementPropertiesType.paragraphProperties));
		int markPos = end - 1;
		ElementProperties pp = _text.getPropertiesAt(start, ElementPropertiesType.paragraphProperties);
		ElementProperties markProps = _text.getPropertiesAt(markPos, ElementPropertiesType.spanProperties);
		ElementProperties sectp = null;
		if (end == _currentSectionEnd && end < _text.getTextLength()) {
			sectp = _text.getPropertiesAt(start, ElementPropertiesType.sectionProperties);
		}
		writer.startTag(DocxStrings.DOCXB_p);
		((DocxStreamWriter) writer).writeParagraphProperties(pp, markProps, sectp);
		int pos = start;
		while (pos < markPos) {
			int spanEnd = Math.min(markPos, pos + Math.max(1, _text.howLongIsElementAt(pos, ElementPropertiesType.spanProperties)));
			writeRun(writer, _text.getPropertiesAt(pos, ElementPropertiesType.spanProperties),
					_text.getText(pos, spanEnd - pos));
			pos = spanEnd;
		}
		writer.endTag(DocxStrings.DOCXB_p);
		return end;
	}

	private void writeRun(OOXMLStreamWriter writer, ElementProperties rp, CharSequence text)
			throws IOException, OOXMLException {
		writer.startTag(DocxStrings.DOCXB_r);
		((DocxStreamWriter) writer).writeSpanProperties(rp);
		int runStart = 0;
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : 0;
			boolean special = i == text.length() || c == '\t' || c == '\u000b' || (c >= '\ue000' && c <= '\uf8ff');
			if (!special) {
				continue;
			}
			if (i > runStart) {
				writer.startAttributedTag(DocxStrings.DOCXB_t);
				writer.writeAttribute(XML, DocxStrings.DOCXB_space, PRESERVE);
				writer.endAttributedStartTag();
				writer.write(text, runStart, i);
				writer.endTag(DocxStrings.DOCXB_t);
			}
			if (c == '\t') {
				writer.startAttributedTag(DocxStrings.DOCXB_tab);
				writer.endAttributesOnlyTag();
			} else if (c == '\u000b') {
				writer.startAttributedTag(DocxStrings.DOCXB_br);
				writer.endAttributesOnlyTag();
			}
			runStart = i + 1;
		}
		writer.endTag(DocxStrings.DOCXB_r);
	}
}
