/*
 * Reads EMF records from a little-endian stream. readHeader builds the header once and caches it.
 * Each readRecord call first reads an 8-byte record header, then looks up the record object for
 * that id and has it read its payload. It returns null once the stream is exhausted.
 */
package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.MFInputStream;
import com.lanrobex.mfconverter.base.RecordHeader;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;
import java.io.InputStream;

public class EMFInputStream extends MFInputStream<EMFRecord, EMFHeader> {
	
	public static int DEFAULT_VERSION = 1;
	
	/** the EMF header of this file */
	private EMFHeader header;
	
	private EMFRecords records = new EMFRecords();
	
	public EMFInputStream(InputStream in) {
		this(in, DEFAULT_VERSION);
		
	}
	
	public EMFInputStream(InputStream in, int version){
		// The version argument is not passed on, so streams built this way are always
		// little-endian.
		this(in, true);
	}

	public EMFInputStream(InputStream in, boolean littleEndian) {
		super(in, littleEndian);
	}
	
	public int getVersion() {
		return DEFAULT_VERSION;
	}

	@Override
	public EMFHeader readHeader() throws IOException {
		// Later calls return the cached header without reading again.
		if (null == header) {
			this.header = new EMFHeader(this); 
		}
		return this.header;
	}

	@Override
	public EMFRecord readRecord() throws IOException {
		this.recordHeader = readRecordHeader();
		
		EMFRecord	r = null;
		if (null != this.recordHeader) {
			
			int 		sz = (int)this.recordHeader.getLength();
			// Remembers where the payload starts so the check after reading can compare positions.
			long 		p = pos;
			
			
			r = records.get(this.recordHeader.getRecordId());
			if (UndefinedRecord.class.isInstance(r)) {
				RecordIdEnum.findByVal(this.recordHeader.getRecordId());
			}
			r.read(this, sz);
			
			checkForReadingErrors(p, this.recordHeader);
		}

		return r;
	}

	protected RecordHeader readRecordHeader() throws IOException {
		
		int b1; 
		RecordHeader rh = null;
		// A -1 here means end of input, so the method returns null and readRecord returns null as
		// well.
		if ((b1 = this.read()) != -1) {
			
			// first DWORD is the record type, second the record size including the 8 header bytes
			int t = (this.readUnsignedByte() << 8) | b1 | (this.readUnsignedByte() << 16) | (this.readUnsignedByte() << 24); 
			int l = this.readDWord();

			// The stored length is the payload only. For the bytes 01 00 00 00 then a size DWORD
			// of 108, this is RecordHeader(1, 100).
			rh = new RecordHeader(t, l - 8L);
		}

		return rh;
	}

}
