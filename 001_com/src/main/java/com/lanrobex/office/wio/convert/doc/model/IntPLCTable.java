/*
 * Holds a PLC table whose entries are one 32-bit int each, kept in _data beside the coordinates
 * the base class manages. It is filled by reading from a stream or by addData calls before
 * writing. write emits the base part first, then the ints.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class IntPLCTable extends PLCTableBase {

	IntArrayList _data;

	/**
	 * empty constructor used when creating data empty before writing
	 */
	public IntPLCTable() {
		_data = new IntArrayList();
	}

	/**
	 * use constructor if reading data from document
	 */
	public IntPLCTable(OLEStream stream, int size) throws IOException {
		super(stream, size);
		_data = new IntArrayList();
		// Reads one int per entry, after the base class has consumed its part.
		for (int j = 0; j < getLength(); j++) {
			_data.add(stream.getInt());
		}
	}

	public void addData(int data) {
		_data.add(data);
	}

	public int getCurrentData() {
		// Returns the entry just before currentIndex; below 1 there is none.
		if (currentIndex < 1) {
			throw new AssertionError();
		} else {
			return _data.get(currentIndex - 1);
		}
	}

	public int getDataAtIndex(int index) {
		return _data.get(index);
	}

	@Override
	public int getDataSize() {
		return 4;

	}

	public void setData(int index, int data) {
		if(index >= _data.size()){
			throw new AssertionError();
		} else{
			_data.set(index, data);
		}
		
	}

	@Override
	public int write(OLEOutputStream2 stream) throws IOException {
		// Each entry lies between two coordinates, so the entry count must be one less than the
		// coordinate count.
		if (_data.size() != (characterCoordinates.size() - 1)) {
			throw new AssertionError();
		}
		int plcDataSize = super.write(stream);
		for (int j = 0; j < _data.size(); j++) {
			stream.putInt(_data.get(j));
		}

		int sizeData = _data.size() * 4;
		return plcDataSize + sizeData;
	}

}
