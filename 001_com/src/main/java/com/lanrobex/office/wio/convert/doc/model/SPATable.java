package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The anchors of the main text's floating shapes (PlcSpaMom): a position and an SPA each.
 */
public class SPATable extends PLCTable<SPA> {

	public SPATable() {
	}

	public SPATable(OLEStream stream, int size) throws IOException {
		super(stream, size);
	}

	@Override
	public int getDataSize() {
		return SPA.SIZE;
	}

	@Override
	protected SPA loadSingleData(OLEStream stream) throws IOException {
		return new SPA(stream);
	}

	@Override
	protected int writeSingleData(OLEOutputStream2 stream, SPA data) throws IOException {
		return data.write(stream);
	}

	/** Adds a shape anchored at cp; gives its index. */
	public int addCP_SPA(int cp, SPA spa) {
		characterCoordinates.add(cp);
		_data.add(spa);
		return _data.size() - 1;
	}

	/**
	 * Adds the closing position after the last shape; a PLC has one more position than entries.
	 */
	public void addLastCP(int cp) {
		characterCoordinates.add(cp);
	}
}
