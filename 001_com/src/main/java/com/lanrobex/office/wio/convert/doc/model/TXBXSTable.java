/*
 * Character-position table of FTXBXS records on PLCTable, built the same way as the TBKD table.
 * addCP_FTXBXS adds a position with a record, and addLastCP adds the closing position alone. Each
 * record takes 22 bytes, and reading and writing are delegated to FTXBXS.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class TXBXSTable extends PLCTable<FTXBXS> {

	public TXBXSTable() {
		super();

	}

	public int addCP_FTXBXS(int paragraphCP, FTXBXS ftxbxs) {
		this.characterCoordinates.add(paragraphCP);
		this._data.add(ftxbxs);
		return _data.size() - 1;
	}
	
	public void addLastCP(int paragraphCP) {
		this.characterCoordinates.add(paragraphCP);
	}
	
	public boolean isEmpty(){
		return _data.isEmpty();
	}
	
	public TXBXSTable(OLEStream oleStream, int length) throws IOException {
		super(oleStream, length);
	}

	@Override
	protected FTXBXS loadSingleData(OLEStream oleStream) throws IOException {
		return new FTXBXS(oleStream);
	}

	@Override
	protected int writeSingleData(OLEOutputStream2 oleOutputStream2,
			FTXBXS ftxbxs) throws IOException {
		return ftxbxs.write(oleOutputStream2);
	}

	@Override
	public int getDataSize() {
		// Fixed size in bytes of one FTXBXS record, as reported to PLCTable.
		return 22;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i != this.characterCoordinates.size() - 1; i++) {
			int cp = this.characterCoordinates.get(i);
			builder.append("CP: ").append(cp);
			FTXBXS ftxbxs = this.getDataForCP(cp);
			if (ftxbxs != null) {
				// The record at the second-to-last position, the last one with data, is printed
				// with lastToString, while a position without a record prints an empty entry.
				if (i == this.characterCoordinates.size() - 2)
					builder.append(" TXBX: ").append(ftxbxs.lastToString()).append("\n");
				else
					builder.append(" TXBX: ").append(ftxbxs.toString()).append("\n");
			} else {
				builder.append(" TXBX: ").append(" \n");
			}
		}
		
		return builder.toString();
	}

}
