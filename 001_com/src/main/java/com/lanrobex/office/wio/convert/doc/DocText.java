/*
 * Reads the main text stream one character at a time while keeping span and paragraph enumerators
 * positioned alongside. startEnumeration maps a character position to its piece and file offset,
 * loads the 512-byte text page holding it and starts both enumerators at the same position; it
 * must run before getChar. getChar then moves through pages within a piece and on to following
 * pieces, updating textFC, which inParagraph and inSpan compare with each enumerator's own
 * position.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPage;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

import java.io.IOException;
import java.util.Arrays;

public class DocText {
	// current character pointer
	int currentCP;

	/**
	 * File offset in bytes of the next character to read; advanced by getChar and reset when a new
	 * piece is loaded.
	 */
	private int textFC;

	private OLEStream wordDocument;

	private TextPage textPage;
	private TextPieceTable table;
	private ParagraphEnumerator paragraphEnumerator;
	private SpanEnumerator spanEnumerator;
	/**
	 * Index into the piece table of the piece that holds currentCP.
	 */
	private int currentPieceIndex;

	public DocText(OLEStream wordDocument, IDocDocument doc,
			TextPieceTable piecesTable, BinTable chpTable, BinTable papTable,
			OLEStream dataStream) {
		this.wordDocument = wordDocument;
		this.table = piecesTable;
		this.textPage = new TextPage();

		paragraphEnumerator = new ParagraphEnumerator(wordDocument, piecesTable,
				papTable, doc, dataStream);
		spanEnumerator = new SpanEnumerator(wordDocument, piecesTable,
				chpTable, doc);
	}

	public void startEnumeration(int CP) throws IOException {
		// 定位
		currentCP = CP;
		currentPieceIndex = table.getPieceIndex(CP);
		if (currentPieceIndex > table.pieceDescriptors.length) {
			String s = Arrays.toString(table.characterCoordinates);
			throw new BadWordFormatException("Start enumeration CP : " + CP
					+ " is not in mapping(PLC) : " + s);
		}

		// textEnd bounds the page text to the end of this piece, so reads stop at the piece
		// boundary.
		int textStart = table.characterCoordinates[currentPieceIndex];
		int textEnd = table.characterCoordinates[currentPieceIndex + 1];

		PieceDescriptor pd = table.pieceDescriptors[currentPieceIndex];

		final int charSize = pd.isUnicode() ? 2 : 1;
		final int characterOffsetInPiece = (CP - textStart);
		// The offset is scaled by character width: CP 110 in a Unicode piece starting at CP 100 at
		// byte 2048 gives 2048 + 10 * 2 = 2068, on page 2068 / 512 = 4.
		textFC = pd.getFilePosition() + characterOffsetInPiece * charSize;

		int textPageIndex = textFC / 512;
		// A page is reloaded only when the target lies on a different page from the one in memory.
		if (textPage.pageIndex != textPageIndex) {
			textPage.load(wordDocument, textPageIndex, pd.isUnicode());
		}

		textPage.setTextStartAndLength(textFC, textEnd - CP);

		spanEnumerator.startEnumeration(CP);
		paragraphEnumerator.startEnumeration(CP);
	}

	public void nextParagraph() throws IOException {
		paragraphEnumerator.nextParagraph();
	}

	public void nextSpan() throws IOException {
		// Advances the span enumerator only once reading has reached the span's recorded position,
		// so calls made inside a span do nothing.
		if (textFC == spanEnumerator.textFC) {
			spanEnumerator.nextSpan();
		}
	}

	public char getChar() throws IOException {
		// At page end, either the piece continues on the next page, whose readable length is cut
		// to the piece's remaining characters, or the piece is used up and the next one is loaded.
		if (textPage.atEnd()) {
			if (currentCP < table.characterCoordinates[currentPieceIndex + 1]) {
				textPage.loadNext(wordDocument, textPage.pageIndex + 1);

				textPage.setTextLength(table.characterCoordinates[currentPieceIndex + 1] - currentCP);
			} else {
				loadNextPiece();
			}
		}

		final char result = textPage.getChar();
		textFC = textPage.next();
		currentCP++;
		return result;
	}

	private void loadNextPiece() throws IOException {
		++currentPieceIndex;
		loadPiece();
	}

	private void loadPiece() throws IOException {
		if (currentPieceIndex == table.pieceDescriptors.length) {
			// past the last piece: nothing to load
		} else if (currentPieceIndex > table.pieceDescriptors.length) {
			throw new BadWordFormatException();
		} else {
			PieceDescriptor pieceDescriptor = table.pieceDescriptors[currentPieceIndex];

			textFC = pieceDescriptor.getFilePosition();
			int i = textFC / 512;
			if (textPage.pageIndex != i) {
				textPage.load(wordDocument, i, pieceDescriptor.isUnicode());
			}

			// A newly loaded piece is read from its first character for its whole character
			// length.
			textPage
					.setTextStartAndLength(
							textFC,
							table.characterCoordinates[currentPieceIndex + 1] - table.characterCoordinates[currentPieceIndex]);

		}
	}

	public DocParagraphProperties getParagraphProperties() throws IOException {
		return paragraphEnumerator.getParagraphProperties();
	}

	public void getTableProperties(DocTable table) throws IOException {
		paragraphEnumerator.getTableProperties(table);
	}

	public DocSpanProperties getSpanProperties(SpanStyle parentStyle) throws IOException {
		return spanEnumerator.getSpanProperties(parentStyle);
	}

	/**
	 * True while the read position differs from the paragraph enumerator's position.
	 */
	public boolean inParagraph() {
		return textFC != paragraphEnumerator.textFC;
	}

	public boolean inSpan() {
		return textFC != spanEnumerator.textFC;
	}
}
