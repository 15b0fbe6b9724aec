/*
 * Parses a WMF header in its constructor, leaving the stream just past it. A short header skips
 * the leading handle, bounds and units-per-inch fields, giving empty bounds and an inch size of 0.
 */
package com.lanrobex.mfconverter.wmf;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.Header;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class WMFHeader implements Header
{

    private int key;
	private int headerSize;
	private int sizeHigh;
	private int sizeLow;
	private int reserved;
	private int checksum;
	private int handleWMF;
	private android.graphics.Rect bounds;
	private int type;
	private int version;
	private int numOfObjects;
	private int maxRecord;
	private int inch;

    public WMFHeader(InputStreamWrapper is, boolean shortHeader) throws IOException
    {
    	if (shortHeader) {
    		//create dummy header
    		this.bounds = new Rect(0,0,0,0);
    		// -1 stays below nine, so the padding loop below never runs for a short header.
    		this.headerSize = -1;
    	} else {
			handleWMF = is.readWord();
			int left = is.readShort();
			int top = is.readShort();
			int right = is.readShort();
			int bottom = is.readShort();	
			this.bounds = new Rect(left, top, right, bottom);
			this.inch = is.readWord();
			reserved = is.readDWord();
			checksum = is.readWord();
			type = is.readWord();
			headerSize = is.readWord();
    	}
		
		version = is.readWord();
		sizeLow = is.readWord();
		sizeHigh = is.readWord();
		numOfObjects = is.readWord();
		maxRecord = is.readDWord();
		
		// The dropped value completes nine words from type on: type, headerSize, version, two size
		// words, object count, maxRecord's two and this one.
		is.readUnsignedShort();
		int HEADER_SIZE = 9;
		// Words the header declares beyond nine are consumed; headerSize 12 reads 3 more.
		if(headerSize > HEADER_SIZE)
		{
			for(int i=0; i<(headerSize - HEADER_SIZE); i++)
			{
				is.readWord();
			}
		}
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}
	
	@Override
	public int getInchSize() {
		return inch;
	}
}
