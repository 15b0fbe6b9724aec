/*
 * Reads a picture structure from a Word data stream at a given offset: a PICF header, an optional
 * length-prefixed picture name, then a run of OfficeArt records parsed with a Word record factory.
 * The shape container record (type 0xF004) is kept, and each blip store entry record (0xF007) is
 * collected with its absolute stream offset set. All parsing runs once in the constructor, under
 * the stream's lock, so other code synchronizing on that stream cannot move its position mid-read.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A PICF followed by an optional picture name and OfficeArt records (a shape
 * container and blip store entries).
 */
public class PICFAndOliveArtData {
	
	DocImporter docImporter;

	/**
	 *  A PICF that specifies a picture for use by OfficeArtBlip.
	 */
	PICF picf;

	/**
	 * 这个字段必须只在MM的值是0x0066。
	 *  
	 */
	short cchPicName;
	
	/**
	 * 这个字段必须只在MM的值是0x0066。
	 */
	String stPicName;

	/**
	 * The OfficeArtSpContainer record that follows the PICF.
	 */
	OliveArtContainer container;
	
	/**
	 * The OfficeArtFBSE records that follow the PICF.
	 */
	List<OliveArtBSE> bseList;

	public PICFAndOliveArtData() {
	}

	public PICFAndOliveArtData(IOLEDataStream stream, int offset, DocImporter docImporter) throws IOException {
		this.docImporter = docImporter;
		readData(stream, offset);
	}
	
	private void readData(IOLEDataStream stream, int offset) throws IOException {
		synchronized (stream) {
			stream.seek(OLEOutputStream2.SeekType.begin, offset);
			picf = new PICF(stream);
			// remainOffset starts just past the 68-byte header and remainSize is what lcb leaves
			// after it, e.g. lcb 0x100 gives 0xBC bytes.
			int remainOffset = offset + picf.cbHeader;
			int remainSize=picf.lcb-picf.cbHeader;
			if(picf.mm==0x0066){
				// The name's length byte follows the fixed header; both counters skip that byte
				// plus the name, so a 5-character name moves remainOffset by 6.
				stream.seek(OLEOutputStream2.SeekType.begin, offset+68);
				cchPicName=stream.getUByte();
				remainOffset+=cchPicName+1;
				remainSize-=cchPicName+1;
				if(cchPicName>0){
					stPicName=stream.getString(cchPicName, "UTF-8");
				}
			}
			// Rejects an lcb smaller than header plus name, which would otherwise make a negative
			// array size.
			if (remainSize < 0) {
				throw new IOException("invalid PICF data size: " + picf.lcb);
			}
			stream.seek(OLEOutputStream2.SeekType.begin, remainOffset);
			
			byte[] data = new byte[remainSize];
			stream.read(data);
			OliveArtRecordFactory recordFactory = new OliveArtRecordFactoryWord();
			int bytesRemain = remainSize;
			int bytesReadTotal = 0;
			// bytesOffset tracks the absolute stream position of the current record, while
			// bytesReadTotal indexes into data.
			int bytesOffset = remainOffset;
			while (bytesRemain > 0) {
				OliveArtRecord record = recordFactory.createRecord(data, bytesReadTotal);
				int bytesRead = record.fillFields(data, bytesReadTotal, recordFactory);
				// A record size of zero, or one larger than what remains, ends parsing with an
				// IOException instead of looping or overrunning the buffer.
				if (bytesRead <= 0 || bytesRead > bytesRemain) {
					throw new IOException("invalid OfficeArt record size: " + bytesRead);
				}
				
				// If several 0xF004 records appear, the last one wins.
				if ((short) 0xF004 == record.getType()) {
					container = (OliveArtContainer)record;
				} else if ((short) 0xF007 == record.getType()){
					// OfficeArtFBSE record
					OliveArtBSE bse = (OliveArtBSE)record;
					
					// stream offset of the embedded BLIP: 8-byte record header plus
					// the 0x24-byte BSE body
					bse.setOffset(bytesOffset  + 8 + 36);
					
					if (null == bseList) {
						bseList = new ArrayList<OliveArtBSE>();
					}
					bseList.add(bse);
				}
				
				bytesReadTotal += bytesRead;
				bytesRemain-=bytesRead;
				bytesOffset += bytesRead;
			}
		}
	}

	public PICF getPicf() {
		return picf;
	}

	public OliveArtContainer getContainer() {
		return container;
	}
	
	/**
	 * Returns null when no 0xF007 record was read.
	 */
	public List<OliveArtBSE> getBSEList() {
		return bseList;
	}
}
