/*
 * Holds one run of persist offsets, stored as a little-endian 32-bit header followed by that many
 * 4-byte offsets. The header's low 20 bits give the first persist id and its top 12 bits give the
 * count. An entry is read from a stream or byte array, answers lookups for ids in its contiguous
 * range, has offsets rewritten in place, and writes back in the same layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PersistDirectoryEntry {

	private int startPersistId;
	private int[] offsets;
	private int numOffsets;
	
	public PersistDirectoryEntry(InputStream stream) throws IOException {
		// Grab header info
        int info = LittleEndian.readInt(stream);
        startPersistId = (info & 0xFFFFF);
        // The 0xFFF mask drops any sign bits from the shift, so the count is always 0 to 4095.
        numOffsets = (((info >> 20) & 0xFFF));

        // Grab data
        offsets = new int[numOffsets] ;
        for (int j=0; j<numOffsets; j++) {
        	offsets[j] = LittleEndian.readInt(stream);
        }
	}
	
	public PersistDirectoryEntry(byte[] source, int offset) {
        // Grab header info
        int info = LittleEndian.getInt(source, offset);
        offset += 4;
        startPersistId = (info & 0xFFFFF);
        numOffsets = (((info >> 20) & 0xFFF));

        // Grab data
        offsets = new int[numOffsets] ;
        for (int j=0; j<numOffsets; j++) {
        	offsets[j] = LittleEndian.getInt(source, offset);
        	offset += 4;
        }
	}
	
	public PersistDirectoryEntry(int startPersistId, int[] offsets, int numOffsets) {
		this.startPersistId = startPersistId;
		this.numOffsets = numOffsets;
		this.offsets = new int[numOffsets];
		System.arraycopy(offsets, 0, this.offsets, 0, numOffsets);
	}
	
	public int getDataSpace() {
		// This includes the 4-byte header, so 3 offsets take 16 bytes.
		return (numOffsets + 1) * 4;
	}

	public boolean contain(int persistId) {
		// The range is half-open, so start 10 with 3 offsets covers ids 10 to 12.
		return ((persistId >= startPersistId) && (persistId < startPersistId + numOffsets));
	}

	public int getStartPersistId() {
		return startPersistId;
	}

	public int getNumOffsets() {
		return numOffsets;
	}
	
	
	
	public int getOffset(int persistId) {
		if (contain(persistId)) {
			return offsets[persistId - startPersistId];
		} else {
			return PersistDirectoryAtom.INVALID_OFFSET;
		}
	}
	
	public void resetOffset(int persistId, int offset) {
		if (contain(persistId)) {
			offsets[persistId - startPersistId] = offset;
		}
	}
	
	public void write(OutputStream stream) throws IOException{
		// Build flag
        int info = startPersistId | (numOffsets << 20);
        LittleEndian.putInt(info,stream);
        
        // Write out offsets
        for (int i=0; i<numOffsets; i++) {
        	LittleEndian.putInt(offsets[i], stream);
        }
	}
	
}
