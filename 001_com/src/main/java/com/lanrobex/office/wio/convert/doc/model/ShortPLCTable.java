/*
 * A PLC table whose entries are 16-bit values in a fixed-capacity array. It is built by calling
 * add once per entry and finish once with the final end position, or it is read from a stream.
 * write emits the base table and then every short.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class ShortPLCTable extends PLCTableBase
{
    short[] _data;

    public ShortPLCTable(int size) {
        super();
        _data = new short[size];
    }


    public ShortPLCTable(OLEStream s, int pos) throws IOException
    {
        super(s, pos);
        loadShort(s);
    }

    /**
     * Reads getLength() shorts from wherever the stream stands once the base constructor has run.
     */
    private void loadShort(OLEStream s) throws IOException {
        int size = getLength();
        _data = new short[size];
        for (int i = 0; i < size; i++) {
            _data[i] = s.getShort();
        }
    }

    /**
     * Entry i is stored alongside coordinate i. Adding more entries than the capacity given to the
     * constructor throws AssertionError.
     */
    public void add(int start, short data) {
        characterCoordinates.add(start);
        if(characterCoordinates.size() > _data.length){
            throw new AssertionError();
        }
        _data[characterCoordinates.size()-1] = data;
    }

    /**
     * Adds the closing coordinate, so there is one more coordinate than entries.
     */
    public void finish(int end) {
        characterCoordinates.add(end);
    }

    /**
     * Returns the entry just before currentIndex and throws if currentIndex is below 1.
     */
    public short getCurrentData() {
        if(currentIndex < 1) {
            throw new AssertionError();
        }
        return _data[currentIndex-1];
    }


    @Override
    public int getDataSize() {
        return 2;
    }

    /**
     * The byte count is the base count plus 2 per array slot, so slots never filled by add are
     * still written, as 0.
     */
    @Override
    public int write(OLEOutputStream2 os) throws IOException
    {
        int size = super.write(os);
        for (int x = 0; x < _data.length; x++)
        {
            os.putShort(_data[x]);
        }
        size += _data.length * getDataSize();
        return size;
    }
}
