/*
 * Walks paragraph ends through a document's text pieces, turning a CP into a file offset held in
 * textFC and following the PAPX pages listed in a bin table. startEnumeration must run first; it
 * fixes the piece and loads the page covering textFC. Each nextParagraph call then moves textFC to
 * the next paragraph end, stepping to later pieces and pages as needed, and the property getters
 * read from the page at that point. When no page covers the current offset, outOfPapPagesRange is
 * set and the getters throw AssertionError.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.PapxPage;
import com.lanrobex.office.wio.convert.doc.model.PieceDescriptor;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTable;

import java.io.IOException;

import junit.framework.Assert;

public class ParagraphEnumerator {
    protected int currentPieceIndex;
    protected int textFC;
    private OLEStream wordDocument;
    private TextPieceTable table;
    private boolean outOfPapPagesRange;
    private int papIndex;
    private int textPieceStartFC;
    private int textPieceEndFC;
    private BinTable papTable;
    private PapxPage papxPage;
    public ParagraphEnumerator(final OLEStream wordDocument, final TextPieceTable pieceTable, final BinTable papTable, final IDocDocument doc, final OLEStream dataStream) {
        this.wordDocument = wordDocument;
        this.table = pieceTable;
        this.papTable = papTable;
        this.papxPage = new PapxPage(doc, dataStream);
    }

    public void startEnumeration(final int CP) throws IOException {
        currentPieceIndex = table.getPieceIndex(CP);
        if (currentPieceIndex > table.pieceDescriptors.length) {
            throw new BadWordFormatException();
        }
        int pieceStart = table.characterCoordinates[currentPieceIndex];
        int pieceEnd = table.characterCoordinates[currentPieceIndex + 1];
        PieceDescriptor pd = table.pieceDescriptors[currentPieceIndex];
        // Unicode pieces store two bytes per character, others one.
        int charSize = pd.isUnicode() ? 2 : 1;
        int charLength = pieceEnd - pieceStart;
        int characterOffsetInPiece = CP - pieceStart;
        // Example: a Unicode piece spanning CP 100..150 at file offset 2048, started at CP 110,
        // gives textFC 2048 + 10 * 2 = 2068 and textPieceEndFC 2048 + 50 * 2 = 2148.
        textFC = pd.getFilePosition() + characterOffsetInPiece * charSize;

        textPieceStartFC = pd.getFilePosition();
        textPieceEndFC = textPieceStartFC + charSize * charLength;

        loadPapxPage(textFC);
        if (!outOfPapPagesRange) {
            papxPage.setPosition(textFC);
        }
    }

    private void loadPapxPage(final int FC) throws IOException {
        papIndex = papTable.getIndex(FC);
        // -1 means the bin table has no page covering FC.
        if (papIndex == -1) {
            outOfPapPagesRange = true;
        } else {
            outOfPapPagesRange = false;
            int papPageIndex = papTable.pages.get(papIndex);
            // The page is re-read only when a different one is needed, so repeated lookups within
            // one page do no I/O.
            if (papxPage.pageIndex != papPageIndex) {
                papxPage.load(wordDocument, papPageIndex);
                Assert.assertTrue(papIndex < papTable.characterCoordinates.size() - 1);
            }
            papxPage.setPosition(FC);
        }
    }

    private void nextPiece() throws IOException {
        while (true) {
            // Running past the last piece is reported as a format error.
            if (currentPieceIndex + 1 >= table.pieceDescriptors.length) {
                throw new BadWordFormatException();
            }
            currentPieceIndex++;
            PieceDescriptor pd = table.pieceDescriptors[currentPieceIndex];
            int charSize = pd.isUnicode() ? 2 : 1;
            int charLength = table.characterCoordinates[currentPieceIndex + 1] - table.characterCoordinates[currentPieceIndex];
            textPieceStartFC = pd.getFilePosition();
            textPieceEndFC = textPieceStartFC + charSize * charLength;

            loadPapxPage(textPieceStartFC);
            textFC = textPieceStartFC;
            // Keeps advancing while a piece's start offset is covered by no page, so enumeration
            // resumes only at a piece that has paragraph data.
            if (!outOfPapPagesRange || currentPieceIndex + 1 > table.pieceDescriptors.length) {
                break;
            }
        }
    }

    public void nextParagraph() throws IOException {
        // A piece read to its end, or one without page data, is left before the next paragraph end
        // is sought.
        if (textFC == textPieceEndFC || outOfPapPagesRange) {
            nextPiece();
        }
        while (true) {
            if (currentPieceIndex + 1 > table.pieceDescriptors.length) {
                break;
            }
            // The current page has no paragraph end past textFC, so the next page in the bin table
            // is loaded. JUnit assertions fail if none remains or if that page does not begin
            // exactly at textFC.
            if (papxPage.getLastParagraphEndOffset() <= textFC) {
                papIndex++;
                Assert.assertTrue(papIndex < papTable.pages.size());
                papxPage.load(wordDocument, papTable.pages.get(papIndex));
                Assert.assertEquals(papxPage.getFirstParagraphOffset(), textFC);
            }

            int nextParagraphEnd = papxPage.getNextParagraphEnd();
            // An end beyond this piece lies in text of a later piece, so the loop moves on and
            // searches again; with textPieceEndFC 2148, an end at 2200 calls nextPiece.
            if (nextParagraphEnd > textPieceEndFC) {
                nextPiece();
            } else {
                papxPage.setPosition(nextParagraphEnd);
                // textFC becomes that end offset, where the next call resumes.
                textFC = nextParagraphEnd;
                break;
            }
        }
    }

    public DocParagraphProperties getParagraphProperties() throws IOException {
        if (outOfPapPagesRange) {
            // Properties exist only where a page covers the current offset.
            throw new AssertionError();
        }
        return papxPage.getParagraphProperties();
    }

    public void getTableProperties(DocTable docTable) throws IOException {
        if (outOfPapPagesRange) {
            throw new AssertionError();
        }
        papxPage.getTableProperties(docTable);
    }
}
