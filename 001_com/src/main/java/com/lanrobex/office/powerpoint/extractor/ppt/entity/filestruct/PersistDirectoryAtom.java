package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordAtom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * A Persist Directory Atom record (rt = 6002)
 * This maps persist references (one kind of block reference) to
 *  where in the file the relevant position can be found
 */
public class PersistDirectoryAtom extends PositionDependentRecordAtom
{
    /**
     * Record type.
     */
    public static final int TYPE = 6002;

    /**
     * Equals the 20-bit mask that limits a start persist id in an entry.
     */
    public static final int INVALID_PERSIST_ID = 0xFFFFF;
    /**
     * Returned by getOffset when no entry covers the id.
     */
    public static final int INVALID_OFFSET = -1;
    @Override
    public long getRecordType() {
		return TYPE;
	}
    private LinkedList<PersistDirectoryEntry> entries;
    private static final long serialVersionUID = 2941492409215345006L;
    /**
     * Create a brand new PersistDirectoryAtom, with
     *  nothing in it
     */
    public PersistDirectoryAtom() {
	   	setOptions((short)0x0000);
	   	setType((short) TYPE);
        entries = new LinkedList<>();
    }

    public PersistDirectoryAtom(int startPersistId, int[] offsets) {
        this();
        entries.add(new PersistDirectoryEntry(startPersistId, offsets, offsets.length));
    }
    
    public PersistDirectoryAtom(InputStream stream) throws IOException {
        readHeader(stream);
        
        // Grab the rest of the data
        entries = new LinkedList<PersistDirectoryEntry>();

        // Entries are read until the declared length is used up. If the length is not a whole
        // number of entries, the last entry can overrun it and the loop stops with remain
        // negative.
        int remain = getLength();
        while (remain > 0) {
        	PersistDirectoryEntry offsets = new PersistDirectoryEntry(stream);
        	
        	entries.add(offsets);
        	remain -= offsets.getDataSpace();
        }
    }

    /**
     * Create a PersistDirectoryAtom from the data on-disk
     */
    public PersistDirectoryAtom(byte[] source, int start, int len) {
        readHeader(source, start);

        // Grab the rest of the data
        entries = new LinkedList<PersistDirectoryEntry>();

        int remain = getLength();
        // Entries start right after the 8-byte record header.
        int startindex = start + 8;
        while (remain > 0) {
        	PersistDirectoryEntry offsets = new PersistDirectoryEntry(source, startindex);
        	
        	entries.add(offsets);
        	remain -= offsets.getDataSpace();
        	startindex += offsets.getDataSpace();
        } 
    }

    /**
     * Updates the stored offsets from the given lookup of persist ids
     * to their new offsets.
     */
    @Override
    public void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup) {
	    // Loop over our lookups, looking for matching persist ids
	    for(Iterator<Map.Entry<Integer, Integer>> i = oldToNewReferencesLookup.entrySet().iterator(); i.hasNext();) {
	   		Map.Entry<Integer, Integer> entry = i.next();

	   		// Every entry whose range covers the id is updated, not just the first.
	   		for (PersistDirectoryEntry internalEntry : entries) {
				internalEntry.resetOffset(entry.getKey(), entry.getValue());
			}
	    }
    }
    /**
     * Does this directory contain a reference to the
     *  given persistId ?
     */
    public boolean contain(int persistId) {
    	for (PersistDirectoryEntry element : entries) {
    		if (element.contain(persistId)) {
    			return true;
    		}
		}
    	
    	return false;
    }

    /**
     * Adds all the persistIds we contain to the given set
     */
    public void getAllPersistIds(Set<Integer> ids) {
    	// Adds startID through startID + numOffsets - 1 for each entry. An entry with zero offsets
    	// adds nothing.
    	for (PersistDirectoryEntry entry : entries) {
    		int startID = entry.getStartPersistId();
    		for (int j = 0; j < entry.getNumOffsets(); j++) {
				int id = startID + j;
				
				ids.add(id);
			}
		}
    }

    /**
     * What offset does a given persistId live at?
     * Returns -1 if no known offset
     */
    public int getOffset(int persistId) {
    	// The first entry in list order that covers the id wins.
    	for (PersistDirectoryEntry element : entries) {
    		int result = element.getOffset(persistId);
			if (result != INVALID_OFFSET) {
				return result;
    		}
		}
    	
    	return INVALID_OFFSET;
    }

    /**
     * Write the contents of the record back, so it can be written
     *  to disk
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
    	writeLittleEndian(getOptions(), out);
    	writeLittleEndian(getType(), out);
    	
    	// The length is recomputed from the entries so that the header always matches the bytes
    	// written below.
    	int totalLength = 0;
    	for (PersistDirectoryEntry entry : entries) {
    		totalLength += entry.getDataSpace();
		}
    	
    	writeLittleEndian(totalLength, out);
    	
    	for (PersistDirectoryEntry entry : entries) {
			entry.write(out);
		}
    }
}
