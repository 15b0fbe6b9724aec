/*
 * Reads a WMF stream as a sequence of records. readHeader parses the header on its first call and
 * caches it, so later calls return the same object without reading the stream. Each readRecord
 * call reads a record header, takes the record object for that id from recordSet, lets it consume
 * its payload, and then checks the bytes consumed against the header length. A null from
 * readRecord marks the end of the records.
 */
package com.lanrobex.mfconverter.wmf;

import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.RecordHeader;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.enums.RecordIdEnum;

import java.io.IOException;
import java.io.InputStream;

public class WMFInputStream extends MFInputStream<EMFRecord, WMFHeader> implements CONST {

	private boolean shortHeader = false;

	private WMFHeader header;

	private WMFRecords recordSet;
	
	public WMFInputStream(InputStream input) {
		this(input, true);
	}

	public WMFInputStream(InputStream input, boolean shortHeader) {
		super(input, shortHeader);
        recordSet = new WMFRecords();
	}

	@Override
	public WMFHeader readHeader() throws IOException
	{
		if(header == null)
		{
			header = new WMFHeader(this, shortHeader);
		}
		return header;
	}

	@Override
	public EMFRecord readRecord() throws IOException {
		// A null header here means the end marker was read, and the method returns null.
		this.recordHeader = readRecordHeader();
		
		if(this.recordHeader != null) {
			int r = (int) recordHeader.getLength();
			EMFRecord record = recordSet.get(recordHeader.getRecordId());
			
			if(record instanceof UndefinedRecord) {
				RecordIdEnum.findByVal(recordHeader.getRecordId());
			}
			// The start position is kept so that checkForReadingErrors can compare the bytes the
			// record consumed with its declared length.
			long rStart = pos;
			record.read(this, r);
			this.checkForReadingErrors(rStart, recordHeader);

			return record;
		}
		
		return null;
	}

	protected RecordHeader readRecordHeader() throws IOException
	{
		// The size field counts 16-bit words, so doubling it gives bytes. For example, 5 words is
		// 10 bytes, which leaves a 4-byte payload after the 4-byte size and the 2-byte type.
		long size = this.readDWord() * 2; //record size
		int type = this.readWord(); //record type

		//length excludes the 6-byte record header
		if(type != -1) {

			return new RecordHeader(type,size - 6);
		}

		return null;
	}

	/**
	 * NOTE! Stream position should be corrected, if needed
	 */
	public String readVariableString(int maxLength) throws IOException {

		byte[] buffer = new byte[maxLength];
		int finalIndex = maxLength;

		for (int i = 0; i < maxLength; i++) {

			buffer[i] = readByte();

			// Stops only at a zero pair that ends on an odd index, which is an aligned UTF-16
			// null. For example, 'A',0,0,0 stops at i=3 and decodes to "A". Without a null, all
			// maxLength bytes are decoded.
			if (i % 2 == 1 && buffer[i] == 0 && buffer[i - 1] == 0) {
				finalIndex = i - 1;
				break;
			}
		}

		return new String(buffer, 0, finalIndex,
				"UTF-16LE");
	}

	public void setShortHeader(boolean shortHeaderStatus) {
		this.shortHeader = shortHeaderStatus;
	}
}
