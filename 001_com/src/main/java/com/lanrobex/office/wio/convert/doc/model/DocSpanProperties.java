/*
 * Carries the formatting read for one run of text. It holds a SpanProperties plus flags for symbol
 * characters and embedded objects, a data-stream offset with -1 as its default, and six effect
 * values that start at 128. clone builds a new instance and copies every field.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public class DocSpanProperties implements Cloneable {

    public boolean _isSymbol;
    public char _symbolChar;
    public boolean _isOLE2;
    public int _dataStreamOffset;
    public byte _isDFata;
    public SpanProperties _sp; // 格式信息.
    int _singleStrike;
    int _doubleStrike;
    int _outline;
    int _shadow;
    int _engrave;
    int _emboss;

    public DocSpanProperties() {
        this._dataStreamOffset = -1;
        this._singleStrike = 128;
        this._doubleStrike = 128;
        this._outline = 128;
        this._shadow = 128;
        this._engrave = 128;
        this._emboss = 128;
        this._sp = new SpanProperties();
        this._isDFata = 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DocSpanProperties newObj = new DocSpanProperties();
        // SpanProperties is cloned rather than shared, so edits to the copy's formatting do not
        // reach the original.
        newObj._sp = (SpanProperties) this._sp.clone();
        newObj._dataStreamOffset = this._dataStreamOffset;
        newObj._isDFata = this._isDFata;
        newObj._isSymbol = this._isSymbol;
        newObj._symbolChar = this._symbolChar;
        newObj._isOLE2 = this._isOLE2;
        newObj._singleStrike = this._singleStrike;
        newObj._doubleStrike = this._doubleStrike;
        newObj._outline = this._outline;
        newObj._shadow = this._shadow;
        newObj._engrave = this._engrave;
        newObj._emboss = this._emboss;
        return newObj;
    }
}
