/*
 * Reads one page of character formatting runs, whose run count sits in byte 511, and serves span
 * properties for text positions. load fills _count, the _count+1 file-position boundaries at the
 * page start and one offset byte per run. setPosition moves a cursor toward the run holding a text
 * position, and getNextSpanEnd and getSpanProperties read from that cursor. Property bytes are
 * wrapped in one shared buffer stream and decoded by SpanPropertiesLoader, so calls on a page
 * share state.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.util.ArrayUtils;

import java.io.IOException;

import junit.framework.Assert;

/**
 * Doc的SpanStyle页信息
 */
public class ChpxPage extends MemPage {
    // number of valid entries in the page
    int _count;
    /**
     * Up to 101 runs need 102 boundaries; index i+1 holds the end of run i.
     */
    int[] _rgfc = new int[102];
    short[] _rgb = new short[101];
    OLEBufferStream _bufferStream = new OLEBufferStream();
    SpanPropertiesLoader _spanPropsLoader;
    int _currentFC;
    int _currentFCIndex;
    int _occupedLength;
    int _lastSPRMPosition;

    public ChpxPage(IDocDocument document) {
        _spanPropsLoader = new SpanPropertiesLoader(document);
    }

    private DocSpanProperties readSpanProperties(short grpprlOffset, SpanStyle spanStyle) throws IOException {
        // MemPage页里只存储了偏移数据量.
        DocSpanProperties spanProps;
        // The byte at the offset is the length of the property bytes that follow, and only that
        // slice is given to the loader. An offset of zero means the run stores no properties, so
        // defaults are returned.
        if (grpprlOffset != 0) {
            short sprmsize = (short) (page[grpprlOffset] & 0xff);
            _bufferStream.wrap(page, grpprlOffset + 1, sprmsize);
            // 加载文档样式.
            spanProps = _spanPropsLoader.load(_bufferStream, spanStyle);
        } else {
            // default characterproperties
            spanProps = new DocSpanProperties();
        }

        return spanProps;
    }

    public int getFirstFC() {
        return _rgfc[0];
    }

    public int getLastFC() {
        return _rgfc[_count];
    }

    /**
     * Retrieves the FC where the current span ends.
     * @return the end FC of the current span.
     */
    public int getNextSpanEnd() {
        Assert.assertTrue(_currentFCIndex <= _count);
        return _rgfc[_currentFCIndex];
    }

    public DocSpanProperties getSpanProperties(SpanStyle spanStyle) throws IOException {
        Assert.assertTrue(_currentFCIndex - 1 <= _count);
        // Stored offsets are in 2-byte units, so an offset byte of 64 gives byte 128 of the page.
        // The offset used is the one at two below the cursor.
        int grpprlOffset = _rgb[_currentFCIndex - 2] * 2;
        return readSpanProperties((short) grpprlOffset, spanStyle);
    }

    @Override
    public void load(OLEStream wordstream, int pageIndex) throws IOException {
        super.load(wordstream, pageIndex);
        _count = LittleEndian.getUByte(page, 511);
        // A count of zero or above 101 cannot fit the arrays and is treated as a corrupt page.
        if (_count <= 0 || _count > 101) {
            throw new BadWordFormatException();//FC缺失或SPRM缺失个数异常.
        }
        // 加载每一个的FC位置信息, 最后一个是本页FC范围的结束位置.
        for (int i = 0; i < _count + 1; i++) {
            _rgfc[i] = LittleEndian.getInt(page, i * 4);
        }
        // 加载每一个SPRM偏移量.
        int offset = (_count + 1) * 4;
        for (int i = 0; i < _count; i++) {
            _rgb[i] = LittleEndian.getUByte(page, offset + i);
        }
        // The cursor starts at 1, whose boundary is the end of the first run.
        _currentFCIndex = 1;
    }

    /**
     * Leaves the cursor alone while textfc still lies between the boundaries around it; otherwise
     * it binary-searches the first _count boundaries. An exact hit on a boundary sets the cursor
     * one past it, and any other result is used directly. A cursor above 101 is never changed.
     */
    public void setPosition(int textfc) {
        if (_currentFCIndex == 0) {
            // Invalid Index. So checking for firstFC.
            if (textfc >= _rgfc[_currentFCIndex] || textfc < _rgfc[_rgfc.length - 1]) {
                int index = ArrayUtils.binarySearch(_rgfc, textfc, 0, _count);
                if (_rgfc[index] == textfc) {
                    _currentFCIndex = index + 1;
                } else {
                    _currentFCIndex = index;
                }
            }
        } else if (_currentFCIndex > 0 && _currentFCIndex <= _rgfc.length - 1) {
            // Valid index looking for FC belonging to currentFC to currentFCIndex-1.
            if (textfc >= _rgfc[_currentFCIndex] || textfc < _rgfc[_currentFCIndex - 1]) {
                int index = ArrayUtils.binarySearch(_rgfc, textfc, 0, _count);
                if (_rgfc[index] == textfc) {
                    _currentFCIndex = index + 1;
                } else {
                    _currentFCIndex = index;
                }
            }
        }
    }
}
