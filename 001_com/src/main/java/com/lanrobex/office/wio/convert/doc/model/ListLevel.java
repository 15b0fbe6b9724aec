package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;
import java.util.Arrays;

/**
 * One level of a .doc list (LVL): the fixed LVLF part (start, number format, alignment, number
 * placeholders, follow character, sizes), the level's paragraph and character SPRMs and its
 * number text, where characters 0 to 8 stand for the numbers of levels 1 to 9.
 */
public class ListLevel {
    private static final int LVLF_SIZE = 28;
    private static final BitField _jc = BitFieldFactory.getInstance(0x03);
    private static final BitField _fLegal = BitFieldFactory.getInstance(0x04);

    private int _iStartAt = 1;
    private byte _nfc;
    private byte _info;
    private byte[] _rgbxchNums = new byte[9];
    private byte _ixchFollow;
    private int _dxaSpace;
    private int _dxaIndent;
    private byte _ilvlRestartLim;
    private byte _grfhic;
    private byte[] _grpprlPapx = new byte[0];
    private byte[] _grpprlChpx = new byte[0];
    private char[] _numberText = new char[0];

    /** Builds the LVL of level levelNum from the model's level properties (ids 900-910). */
    public ListLevel(int levelNum, ElementProperties properties, SparseIntArray stylesMap, Styles styles) {
        IntProperty start = (IntProperty) properties.getProperty(900);
        if (start != null) {
            _iStartAt = start.getValue();
        }
        IntProperty format = (IntProperty) properties.getProperty(902);
        if (format != null) {
            _nfc = (byte) format.getValue();
        }
        IntProperty restart = (IntProperty) properties.getProperty(903);
        _ilvlRestartLim = (byte) (restart != null ? restart.getValue() : levelNum);
        BooleanProperty legal = (BooleanProperty) properties.getProperty(905);
        if (legal != null) {
            _info = _fLegal.setByteBoolean(_info, legal.getBooleanValue());
        }
        IntProperty suffix = (IntProperty) properties.getProperty(906);
        if (suffix != null) {
            _ixchFollow = (byte) suffix.getValue();
        }
        IntProperty alignment = (IntProperty) properties.getProperty(908);
        if (alignment != null) {
            _info = (byte) _jc.setValue(_info, alignment.getValue());
        }
        StringProperty text = (StringProperty) properties.getProperty(907);
        if (text != null) {
            setNumberText(text.getValue());
        }
        ContainerProperty paragraph = (ContainerProperty) properties.getProperty(909);
        if (paragraph != null) {
            ParagraphPropertiesSaver saver = new ParagraphPropertiesSaver(stylesMap, styles, null, null);
            _grpprlPapx = copy(saver.dumpListParagraphSprms(paragraph.getProperties()));
        }
        ContainerProperty span = (ContainerProperty) properties.getProperty(910);
        if (span != null) {
            _grpprlChpx = copy(new SpanPropertiesSaver(stylesMap).dumpProps(span.getProperties(), false));
        }
    }

    /** Reads an LVL from the table stream. */
    public ListLevel(OLEStream stream) throws IOException {
        _iStartAt = stream.getInt();
        _nfc = stream.getByte();
        _info = stream.getByte();
        stream.read(_rgbxchNums);
        _ixchFollow = stream.getByte();
        _dxaSpace = stream.getInt();
        _dxaIndent = stream.getInt();
        int cbChpx = stream.getUByte();
        int cbPapx = stream.getUByte();
        _ilvlRestartLim = stream.getByte();
        _grfhic = stream.getByte();
        _grpprlPapx = new byte[cbPapx];
        stream.read(_grpprlPapx);
        _grpprlChpx = new byte[cbChpx];
        stream.read(_grpprlChpx);
        int cch = stream.getUShort();
        _numberText = new char[cch];
        for (int i = 0; i < cch; i++) {
            _numberText[i] = stream.getChar();
        }
    }

    private static byte[] copy(ByteArray array) {
        return Arrays.copyOf(array.getByteBuffer(), array.getLength());
    }

    /** Takes a model number text ("%1.%2") into the LVL's form with its placeholder offsets. */
    private void setNumberText(String text) {
        StringBuilder sb = new StringBuilder();
        int placeholders = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 1 < text.length() && text.charAt(i + 1) >= '1' && text.charAt(i + 1) <= '9') {
                sb.append((char) (text.charAt(i + 1) - '1'));
                if (placeholders < 9) {
                    _rgbxchNums[placeholders++] = (byte) sb.length();
                }
                i++;
            } else {
                sb.append(c);
            }
        }
        _numberText = sb.toString().toCharArray();
    }

    /** The model's number text: placeholder characters become "%1" to "%9". */
    private String getNumberText() {
        boolean[] placeholder = new boolean[_numberText.length + 1];
        for (byte offset : _rgbxchNums) {
            if (offset > 0 && offset <= _numberText.length) {
                placeholder[offset] = true;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _numberText.length; i++) {
            char c = _numberText[i];
            if (placeholder[i + 1] && c < 9) {
                sb.append('%').append((char) ('1' + c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The level as model properties, its SPRMs read with the document's loaders. */
    public LvlProperties getLvlProperties(IDocDocument doc) throws IOException {
        LvlProperties props = new LvlProperties();
        props.setProperty(900, IntProperty.create(_iStartAt));
        props.setProperty(902, IntProperty.create(_nfc & 0xff));
        props.setProperty(903, IntProperty.create(_ilvlRestartLim));
        props.setProperty(905, BooleanProperty.create(_fLegal.getValue(_info) != 0));
        props.setProperty(906, IntProperty.create(_ixchFollow));
        props.setProperty(907, new StringProperty(getNumberText()));
        props.setProperty(908, IntProperty.create(_jc.getValue(_info)));
        if (_grpprlPapx.length > 0) {
            DocParagraphProperties paragraph = new DocParagraphProperties();
            new ParagraphPropertiesLoader(doc).loadProps(new OLEBufferStream(_grpprlPapx), null, paragraph);
            props.setProperty(909, new ContainerProperty(paragraph._pp));
        }
        if (_grpprlChpx.length > 0) {
            DocSpanProperties span = new SpanPropertiesLoader(doc).load(new OLEBufferStream(_grpprlChpx), null);
            props.setProperty(910, new ContainerProperty(span._sp));
        }
        return props;
    }

    public int getSizeInBytes() {
        return LVLF_SIZE + _grpprlPapx.length + _grpprlChpx.length + 2 + 2 * _numberText.length;
    }

    /** Writes the LVL; returns its size in bytes. */
    public int write(OLEOutputStream2 stream) throws IOException {
        stream.putInt(_iStartAt);
        stream.putByte(_nfc);
        stream.putByte(_info);
        stream.write(_rgbxchNums);
        stream.putByte(_ixchFollow);
        stream.putInt(_dxaSpace);
        stream.putInt(_dxaIndent);
        stream.putUByte((short) _grpprlChpx.length);
        stream.putUByte((short) _grpprlPapx.length);
        stream.putByte(_ilvlRestartLim);
        stream.putByte(_grfhic);
        stream.write(_grpprlPapx);
        stream.write(_grpprlChpx);
        stream.putUShort(_numberText.length);
        for (char c : _numberText) {
            stream.putChar(c);
        }
        return getSizeInBytes();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListLevel)) {
            return false;
        }
        ListLevel other = (ListLevel) obj;
        return _iStartAt == other._iStartAt && _nfc == other._nfc && _info == other._info
                && Arrays.equals(_rgbxchNums, other._rgbxchNums) && _ixchFollow == other._ixchFollow
                && _dxaSpace == other._dxaSpace && _dxaIndent == other._dxaIndent
                && _ilvlRestartLim == other._ilvlRestartLim && _grfhic == other._grfhic
                && Arrays.equals(_grpprlPapx, other._grpprlPapx) && Arrays.equals(_grpprlChpx, other._grpprlChpx)
                && Arrays.equals(_numberText, other._numberText);
    }

    @Override
    public int hashCode() {
        return _iStartAt * 31 + Arrays.hashCode(_numberText);
    }
}
