package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A PLC whose records are objects, read and written one by one by the subclass.
 */
public abstract class PLCTable<T> extends PLCTableBase {

	protected List<T> _data = new ArrayList<T>();

	public PLCTable() {
	}

	public PLCTable(OLEStream stream, int size) throws IOException {
		super(stream, size);
		// The records follow all the positions, one per entry.
		for (int i = 0; i < getLength(); i++) {
			_data.add(loadSingleData(stream));
		}
	}

	protected abstract T loadSingleData(OLEStream stream) throws IOException;

	protected abstract int writeSingleData(OLEOutputStream2 stream, T data) throws IOException;

	public T getDataAtIndex(int index) {
		return _data.get(index);
	}

	public void addData(T data) {
		_data.add(data);
	}

	public void setDataAt(int index, T data) {
		// This pads with nulls, so write then hands null records to writeSingleData.
		while (_data.size() <= index) {
			_data.add(null);
		}
		_data.set(index, data);
	}

	/** The record of the entry that holds cp, null if none does. */
	public T getDataForCP(int cp) {
		int index = indexOfCP(cp);
		// An entry may have no record when fewer records than entries were added.
		return index >= 0 && index < _data.size() ? _data.get(index) : null;
	}

	@Override
	public int write(OLEOutputStream2 stream) throws IOException {
		// The positions are written first and then the records, in PLC layout.
		int size = super.write(stream);
		for (T data : _data) {
			size += writeSingleData(stream, data);
		}
		return size;
	}
}
