package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocTable;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

/**
 * One paragraph property page (PAPX FKP) of the WordDocument stream: the paragraphs' end FCs,
 * and for each paragraph a BX entry (13 bytes) whose first byte is the word offset of its
 * PapxInFkp (a size byte, the style index, then the SPRMs).
 */
public class PapxPage extends MemPage {
    private static final int BX_SIZE = 13;

    int _count;
    int[] _rgfc = new int[Math.max(PAGE_SIZE / (4 + BX_SIZE), 1) + 2];
    short[] _rgb = new short[_rgfc.length - 1];
    /** Index of the end FC of the current paragraph. */
    int _currentFCIndex;
    private final ParagraphPropertiesLoader _loader;
    private final OLEStream _dataStream;
    private final OLEBufferStream _bufferStream = new OLEBufferStream();

    public PapxPage(IDocDocument document, OLEStream dataStream) {
        _loader = new ParagraphPropertiesLoader(document);
        _dataStream = dataStream;
    }

    @Override
    public void load(OLEStream wordstream, int pageIndex) throws IOException {
        super.load(wordstream, pageIndex);
        _count = LittleEndian.getUByte(page, 511);
        if (_count <= 0 || _count >= _rgfc.length) {
            throw new BadWordFormatException();
        }
        for (int i = 0; i < _count + 1; i++) {
            _rgfc[i] = LittleEndian.getInt(page, i * 4);
        }
        int offset = (_count + 1) * 4;
        for (int i = 0; i < _count; i++) {
            _rgb[i] = LittleEndian.getUByte(page, offset + i * BX_SIZE);
        }
        _currentFCIndex = 1;
    }

    public int getFirstParagraphOffset() {
        return _rgfc[0];
    }

    public int getLastParagraphEndOffset() {
        return _rgfc[_count];
    }

    /** The FC where the current paragraph ends. */
    public int getNextParagraphEnd() {
        return _rgfc[_currentFCIndex];
    }

    /** Makes the paragraph holding textfc the current one. */
    public void setPosition(int textfc) {
        int index = 1;
        while (index < _count && _rgfc[index] <= textfc) {
            index++;
        }
        _currentFCIndex = index;
    }

    /** Wraps the current paragraph's grpprlInPapx (style index and SPRMs); false if it has none. */
    private boolean wrapCurrent() {
        int wordOffset = _rgb[_currentFCIndex - 1];
        if (wordOffset == 0) {
            return false;
        }
        int offset = wordOffset * 2;
        int cb = page[offset] & 0xff;
        int size;
        if (cb != 0) {
            size = 2 * cb - 1;
            offset += 1;
        } else {
            size = 2 * (page[offset + 1] & 0xff);
            offset += 2;
        }
        if (offset + size > PAGE_SIZE) {
            throw new BadWordFormatException();
        }
        _bufferStream.wrap(page, offset, size);
        return true;
    }

    public DocParagraphProperties getParagraphProperties() throws IOException {
        if (!wrapCurrent()) {
            return new DocParagraphProperties();
        }
        return _loader.load(_bufferStream, _dataStream);
    }

    public void getTableProperties(DocTable docTable) throws IOException {
        if (wrapCurrent()) {
            _loader.loadPAPXTableProps(_bufferStream, _dataStream, docTable);
        }
    }
}
