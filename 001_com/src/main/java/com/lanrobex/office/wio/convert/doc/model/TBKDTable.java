/*
 * Character-position table of TBKD records built on PLCTable. Each addCP_TBKD call adds a position
 * with a record, and addLastCP appends one closing position without a record, so positions
 * outnumber records by one. Records are loaded and written through TBKD at 6 bytes each.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class TBKDTable extends PLCTable<TBKD> {

	public TBKDTable() {
		super();

	}

	/**
	 * Returns the new record's index, since the position and record lists grow together.
	 */
	public int addCP_TBKD(int paragraphCP, TBKD tbkd) {
		this.characterCoordinates.add(paragraphCP);
		this._data.add(tbkd);
		return _data.size() - 1;
	}
	
	public void addLastCP(int paragraphCP) {
		this.characterCoordinates.add(paragraphCP);
	}
	
	public boolean isEmpty(){
		return _data.isEmpty();
	}
	
	public TBKDTable(OLEStream oleStream, int length) throws IOException {
		super(oleStream, length);
	}

	@Override
	protected TBKD loadSingleData(OLEStream oleStream) throws IOException {
		return new TBKD(oleStream);
	}

	@Override
	protected int writeSingleData(OLEOutputStream2 oleOutputStream2,
			TBKD tbkd) throws IOException {
		return tbkd.write(oleOutputStream2);
	}

	@Override
	public int getDataSize() {
		return TBKD.RECORD_SIZE;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Stops before the last position, the closing one that has no record.
		for (int i = 0; i != this.characterCoordinates.size() - 1; i++) {
			int cp = this.characterCoordinates.get(i);
			builder.append("CP: ").append(cp);
			TBKD tbkd = this.getDataForCP(cp);
			if (tbkd != null) {
				builder.append("TBKD: ").append(tbkd.toString()).append("\n");
			}
		}
		
		return builder.toString();
	}

}
