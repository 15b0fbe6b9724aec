/*
 * Walks the character-formatting runs of a binary Word document's text and gives the formatting
 * for each run. The piece table maps character positions to file offsets: each piece has a file
 * position and a byte width of 1 or 2, and textFC tracks the current offset within the current
 * piece's bounds. Formatting pages are found through the bin table and loaded into a single reused
 * ChpxPage. startEnumeration must be called first. Each nextSpan then advances textFC to the next
 * run end or piece end, whichever comes first, and getSpanProperties reads the current run.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.ChpxPage;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

import java.io.IOException;

/**
 * responsible for enumerating Spans within the document.
 *
 */
public class SpanEnumerator {
    // wrapper class that loads chpx-pages and looks through them for attributes.
    // uses the BinTable to find the chpx pages.

    protected OLEStream _wordDocument;

    /**
     * The piece table, the index of the current piece, and that piece's start and end file
     * offsets.
     */
    protected TextPieceTable _tpt;
    protected int _currentPieceIndex;
    protected int _pieceStartFC;
    protected int _pieceEndFC;

    /**
     * Current file offset; after nextSpan it is the end of the span just entered.
     */
    protected int textFC;

    protected ChpxPage _chpxPage;
    protected BinTable _chpTable;
    protected int _chpIndex; // index of the current chpx page in the bin table.
    /**
     * Set when the bin table has no page for an offset; getSpanProperties then throws.
     */
    protected boolean _outOfChpPagesRange;

    SpanProperties _spanProps;

    public SpanEnumerator(OLEStream wordDocument, TextPieceTable tpt, BinTable chpTable, IDocDocument doc) {
        _wordDocument = wordDocument;
        _tpt = tpt;
        _chpTable = chpTable;
        _chpxPage = new ChpxPage(doc);
    }

    /**
     * A page is reloaded only when its number differs from the loaded one, and the page is then
     * positioned at fc either way.
     */
    private void loadChpxPage(int fc) throws IOException {
        _chpIndex = _chpTable.getIndex(fc);
        if (_chpIndex == -1) {
            _outOfChpPagesRange = true;
        } else {
            _outOfChpPagesRange = false;
            int pn = _chpTable.pages.get(_chpIndex);
            if (_chpxPage.pageIndex != pn) {
                _chpxPage.load(_wordDocument, pn);
                if (_chpIndex >= _chpTable.characterCoordinates.size() - 1) throw new AssertionError();
            }
            _chpxPage.setPosition(fc);
        }
    }

    /**
     * Advances through pieces until one starts inside a formatting page, throwing
     * BadWordFormatException past the last piece. For example, a 2-byte piece covering characters
     * 10..30 at file position 2048 ends at 2048 + 2*20 = 2088.
     */
    private void nextPiece() throws IOException {
        do {
            if (_currentPieceIndex + 1 >= _tpt.pieceDescriptors.length) {
            	throw new BadWordFormatException();
            } else {
                _currentPieceIndex++;
                PieceDescriptor pd = _tpt.pieceDescriptors[_currentPieceIndex];
                byte charSize;
                if (!pd.isUnicode()) {
                    charSize = 1;
                } else {
                    charSize = 2;
                }

                int nChars = _tpt.characterCoordinates[_currentPieceIndex + 1] - _tpt.characterCoordinates[_currentPieceIndex];

                _pieceStartFC = pd.getFilePosition();
                _pieceEndFC = _pieceStartFC + charSize * nChars;

                loadChpxPage(_pieceStartFC);
                textFC = _pieceStartFC;
            }
        } while (_outOfChpPagesRange && _currentPieceIndex + 1 <= _tpt.pieceDescriptors.length);
    }

    public DocSpanProperties getSpanProperties(SpanStyle baseSpan) throws IOException {
        if (_outOfChpPagesRange) {
            throw new AssertionError();
        }
        return _chpxPage.getSpanProperties(baseSpan);
    }

    /**
     * At a piece end it moves to the next piece first. When the page's last offset is reached, the
     * next page in bin table order is loaded and must start exactly at textFC. A run that extends
     * past the piece end leaves the page at the run end but clamps textFC to the piece end.
     */
    public void nextSpan() throws IOException {
        if (textFC == _pieceEndFC) {
            nextPiece();
        }
        if (_currentPieceIndex + 1 <= _tpt.pieceDescriptors.length) {

            if (_chpxPage.getLastFC() <= textFC) {
                // end is reached, load next
                _chpIndex++;
                if (_chpIndex >= _chpTable.pages.size()) {
                    throw new AssertionError();
                }
                _chpxPage.load(_wordDocument, _chpTable.pages.get(_chpIndex));

                if (_chpxPage.getFirstFC() != textFC) throw new AssertionError();
            }

            int nextSpanFC = _chpxPage.getNextSpanEnd();
            if (nextSpanFC > _pieceEndFC) {
                _chpxPage.setPosition(nextSpanFC);
                textFC = _pieceEndFC;
            } else {
                _chpxPage.setPosition(nextSpanFC);
                textFC = nextSpanFC;
            }
        }
    }

    /**
     * For example, a 1-byte piece at file position 5000 covering characters 100..200 gives textFC
     * 5030 for startCP 130, or 5060 if the piece is 2-byte.
     */
    public void startEnumeration(int startCP) throws IOException {
        // find the correct piece and character  within that piece.
        _currentPieceIndex = _tpt.getPieceIndex(startCP);

        // Rejects a piece index that has no descriptor or no following character coordinate.
        if (_currentPieceIndex < 0 || _currentPieceIndex >= _tpt.pieceDescriptors.length
                || _currentPieceIndex + 1 >= _tpt.characterCoordinates.length) {
            throw new BadWordFormatException();
        } else {
            PieceDescriptor pd = _tpt.pieceDescriptors[_currentPieceIndex];
            byte charSize;
            if (!pd.isUnicode()) {
                charSize = 1;
            } else {
                charSize = 2;
            }

            int nChars = _tpt.characterCoordinates[_currentPieceIndex + 1] - _tpt.characterCoordinates[_currentPieceIndex];
            int relativeCharacterOffset = startCP - _tpt.characterCoordinates[_currentPieceIndex];
            textFC = pd.getFilePosition() + relativeCharacterOffset * charSize;

            _pieceStartFC = pd.getFilePosition();
            _pieceEndFC = _pieceStartFC + charSize * nChars;

            loadChpxPage(textFC);
            _chpxPage.setPosition(textFC);
        }
    }
}
